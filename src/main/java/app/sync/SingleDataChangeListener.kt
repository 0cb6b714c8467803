/*
 * Callback for a change of one record, where either side may be null.
 */
package app.sync

import app.data.SyncData

/**
 * data-change-listener
 */
internal interface SingleDataChangeListener {
    fun onDataChanged(oldData: SyncData?, newData: SyncData?)
}
