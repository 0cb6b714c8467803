/*
 * Callback for a keyed record whose old or new value may be null.
 */
package app.sync

import app.data.SyncData

/**
 * data-change-listener
 */
internal interface DataChangeListener {

    fun onDataChanged(key: String, oldData: SyncData?, newData: SyncData?)

}
