package app.ota.status

/** The states that the box's update service reports with its progress (IOtaCallback transaction 1). */
enum class UpdateState(val code: Int) {
    IDLE(0),
    DOWNLOADING(3),
    VERIFYING(4),
    FINALIZING(5),
    UPDATE_NEED_REBOOT(6),
}
