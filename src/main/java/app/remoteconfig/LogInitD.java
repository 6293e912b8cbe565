package app.remoteconfig;

import logging.LoggerFactory;

public final class LogInitD {

    static {
        LoggerFactory.getLogger(LogInitD.class);
    }
}
