package app.data

/**
 * data passed to the sync listeners
 */
internal class SyncData
