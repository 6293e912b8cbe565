/*
 * Supplies the log sink, context map, reporter and app name, plus initialization.
 */
package app.logging;

import app.reporting.LogSink;
import app.reporting.Reporter;

public interface Environment2 {
    LogSink getLogSink();

    ContextMap getContextMap();

    Reporter getReporter();

    String getAppName();

    void initialize();
}
