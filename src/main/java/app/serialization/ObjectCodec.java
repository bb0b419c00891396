/*
 * Decoder and CompositeDecoder that also exposes its Json format and can produce a JsonElement
 * through decodeElement.
 */
package app.serialization;

public interface ObjectCodec extends kotlinx.serialization.encoding.Decoder, kotlinx.serialization.encoding.CompositeDecoder {
    kotlinx.serialization.json.Json getFormat();

    kotlinx.serialization.json.JsonElement decodeElement();
}
