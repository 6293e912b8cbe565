package app.update2

/**
 * What a button of the firmware or app screen does.
 */
interface ActionType

/** Leaves the screen. */
data object BackAction : ActionType

/** Leaves the screen while the update goes on. */
data object BackgroundAction : ActionType

/** Stops the running download or install. */
data object CancelAction : ActionType
