/*
 * Callback that gives the loaded SDK config as a nullable JSONObject, or a failure reason.
 */
package app.sync

import org.json.JSONObject

internal interface SdkConfigListener {
    fun onSdkConfigLoaded(sdkConfigData: JSONObject?)
    fun onFailed(reason: String)
}
