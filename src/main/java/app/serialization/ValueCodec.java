/*
 * Encoder and CompositeEncoder that also exposes the Json format it uses.
 */
package app.serialization;

public interface ValueCodec extends kotlinx.serialization.encoding.Encoder, kotlinx.serialization.encoding.CompositeEncoder {
    kotlinx.serialization.json.Json getFormat();
}
