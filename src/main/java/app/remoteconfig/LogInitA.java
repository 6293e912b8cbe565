package app.remoteconfig;

import logging.LoggerFactory;

public final class LogInitA {

    static {
        LoggerFactory.getLogger(LogInitA.class);
    }
}
