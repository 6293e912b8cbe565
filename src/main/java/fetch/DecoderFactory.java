/*
 * Builds a Decoder for given data, fetch parameters and image engine.
 */
package fetch;

import config3.FetchParams;

import image.ImageEngine;

public interface DecoderFactory {
    Decoder create(Object data, FetchParams fetchParams,
            ImageEngine options);
}
