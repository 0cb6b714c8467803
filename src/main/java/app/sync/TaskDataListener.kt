/*
 * Callback that gives task records keyed by a Long id, or a failure reason.
 */
package app.sync

import app.data.SyncData

/**
 * 任务数据callback
 */
internal interface TaskDataListener {

    fun onTaskDataLoaded(taskDataMap: MutableMap<Long, SyncData>)

    fun onFailed(reason: String)

}
