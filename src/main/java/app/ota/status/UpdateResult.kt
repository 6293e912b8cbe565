package app.ota.status

/** The results of the box's update service (IOtaCallback transaction 2) that are not errors. */
enum class UpdateResult(val code: Int) {
    SUCCESS(0),
    USER_CANCELLED(48),
}
