package app.callbacks

/**
 * A task registered to hear the firmware update service's results.
 */
interface CallbackEntry
