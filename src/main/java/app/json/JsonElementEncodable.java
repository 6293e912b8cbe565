/*
 * Extends both Encoder and Decoder with a method that produces a JsonElement.
 */
package app.json;

import app.encoding.Decoder;
import app.encoding.Encoder;

import kotlinx.serialization.json.JsonElement;

public interface JsonElementEncodable extends Encoder, Decoder {
    JsonElement toJsonElement();
}
