/*
 * Emits a refresh signal on the reporter's throttle flow, suspending until it is accepted.
 */
package app.sync

private suspend fun pendingCheck(reporter: EventReporter) {
        reporter.throttle.emit(RefreshSignal)
    }
