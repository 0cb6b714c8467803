/*
 * Callback for a sync pass: onDataSynced receives the remaining, updated and deleted records as
 * three lists, and onFailed receives a reason string.
 */
package app.sync

import app.data.SyncData

/**
 * data sync listener
 */
internal interface DataSyncListener {

    fun onDataSynced(remainedDatas: MutableList<SyncData>, updatedDatas: MutableList<SyncData>, deletedDatas: MutableList<SyncData>)

    fun onFailed(reason: String)

    companion object {
        // String constants kept beside onFailed, whose reason parameter is a plain String.
        const val EMPTY_RESULT = "empty_result"
        const val ENV_CHANGED = "env_changed"
        const val USERID_CHANGED = "userid_changed"
        const val DECODE_FAIL = "decode_fail"
        const val DECRYPT_FAIL = "decrypt_fail"
        const val NULL_REF = "null_ref"
        const val REQ_FREQ_LIMIT = "req_freq_limit"
    }
}
