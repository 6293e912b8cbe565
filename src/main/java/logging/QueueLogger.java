/*
 * Records each logging call as a LogEvent on a shared blocking queue instead of printing it. Every
 * level reports itself enabled, so no call is filtered out before it is queued. The marker, name
 * and eventQueue fields are read on each call, so they must be set before the logger is used.
 */
package logging;

import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.helpers.e;
import org.slf4j.helpers.m_2;

// Logger that queues every call as an event instead of writing it out.
public final class QueueLogger extends e {
    private static final long serialVersionUID = -176083308134819629L;

    public m_2 marker;
    public String name;
    public LinkedBlockingQueue eventQueue;

    @Override
    public final void a(final LogLevel level, final String loggerName,
    final Object[] arguments, final Exception throwable) {
        LogEvent logEvent = new LogEvent();
        System.currentTimeMillis();
        logEvent.level = level;
        logEvent.marker = marker;
        logEvent.loggerName = loggerName;
        Thread.currentThread().getName();
        logEvent.arguments = arguments;
        logEvent.throwable = throwable;
        // Each event carries this logger's marker field rather than a per-call marker.
        eventQueue.add(logEvent);
    }

    @Override
    public final boolean isTraceEnabled() {
        return true;
    }

    @Override
    public final boolean isDebugEnabled() {
        return true;
    }

    @Override
    public final boolean isInfoEnabled() {
        return true;
    }

    @Override
    public final boolean isWarnEnabled() {
        return true;
    }

    @Override
    public final boolean isErrorEnabled() {
        return true;
    }

    @Override
    public final String getName() {
        return name;
    }
}
