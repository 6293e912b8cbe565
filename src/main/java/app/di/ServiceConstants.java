/*
 * Reading INIT_TOKEN runs the static block, which also creates a class logger.
 */
package app.di;

import org.slf4j.LoggerFactory;

public abstract class ServiceConstants {
    public static final int INIT_TOKEN;

    static {
        INIT_TOKEN = 0;
        LoggerFactory.getLogger(ServiceConstants.class);
    }
}
