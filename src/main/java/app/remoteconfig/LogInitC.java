package app.remoteconfig;

import logging.LoggerFactory;

public final class LogInitC {

    static {
        LoggerFactory.getLogger(LogInitC.class);
    }
}
