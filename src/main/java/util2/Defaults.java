/*
 * Holds a zero default code; loading the class also requests an SLF4J logger.
 */
package util2;

import org.slf4j.LoggerFactory;

public abstract class Defaults {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
        LoggerFactory.getLogger(Defaults.class);
    }
}
