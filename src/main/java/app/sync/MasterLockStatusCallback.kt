package app.sync

/**
 * Told of the master lock's state.
 */
interface MasterLockStatusCallback
