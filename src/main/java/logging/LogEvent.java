/*
 * Plain record of one queued log call, filled in field by field.
 */
package logging;

import org.slf4j.helpers.m_2;

public final class LogEvent implements RecordedEvent {
    public LogLevel level;
    public m_2 marker;
    public String loggerName;
    public Object[] arguments;
    public Exception throwable;
}
