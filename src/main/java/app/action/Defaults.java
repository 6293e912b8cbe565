/*
 * Holds a zero default constant, and obtains a logger when the class initializes.
 */
package app.action;

import org.slf4j.LoggerFactory;

public abstract class Defaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        LoggerFactory.getLogger(Defaults.class);
    }
}
