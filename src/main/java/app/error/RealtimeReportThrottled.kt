package app.error

/**
 * An application error that a later attempt may not meet.
 */
interface RetryableError

/**
 * The realtime report was sent too recently; it is sent again once the throttle has passed.
 */
object RealtimeReportThrottled : RetryableError
