package app.navigation

/**
 * The chronometer of an alert's notification, stored in the alert's data by [value]: none, counting
 * down to the notification's time, or counting up from it.
 */
enum class ChronometerType(val value: Int) {
    NONE(0),
    COUNTDOWN(1),
    COUNT_UP(2)
}
