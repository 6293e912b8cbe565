package app.remoteconfig;

import logging.LoggerFactory;

public final class LogInitB {

    static {
        LoggerFactory.getLogger(LogInitB.class);
    }
}
