/*
 * Abstract PayloadDecoder subtype exposing a default version of zero to subclasses.
 */
package config2;

import app.device2.PayloadDecoder;
import org.slf4j.LoggerFactory;

public abstract class ConfigBase extends PayloadDecoder {
    public static final int DEFAULT_VERSION = 0;

    static {
        LoggerFactory.getLogger(ConfigBase.class);
    }

}
