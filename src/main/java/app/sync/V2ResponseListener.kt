/*
 * Callback that gives a nullable response string and a cancel flag, or a failure reason.
 */
package app.sync

internal interface V2ResponseListener {
    fun onV2Response(v2Response: String?, cancelMergeRequest: Boolean)
    fun onFailed(reason: String)
}
