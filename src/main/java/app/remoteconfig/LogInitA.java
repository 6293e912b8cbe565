/*
 * Obtains an SLF4J logger for this class the first time the class initializes.
 */
package app.remoteconfig;

import org.slf4j.LoggerFactory;

public final class LogInitA {

    static {
        LoggerFactory.getLogger(LogInitA.class);
    }
}
