/*
 * Default no-op lifecycle hooks, where awaitLifecycle returns Unit at once without waiting.
 */
package config3;

import common.EventDataBase;
import core.Unit;

public interface Startable {
    default Object awaitLifecycle(EventDataBase eventDataBase) {
        return Unit.INSTANCE;
    }

    default void complete() {
    }

    default void start() {
    }
}
