package app.action

/** An alert's action that is broadcast to the app's alert receiver (the notification's deletion). */
object BroadcastAction : Defaults()
