/*
 * Adapts a byte array to a ByteBuffer so it can be used wherever a Converter is expected.
 */
package app.convert;

import java.nio.ByteBuffer;

import request.RequestOptions;

/**
 * Converts a byte[] to a {@link ByteBuffer}.
 */
public final class ByteArrayToBuffer implements Converter {
  @Override
  public Object convert(Object value, RequestOptions options) {
    // Any non-byte[] source fails here with a ClassCastException.
    return toByteBuffer((byte[]) value, options);
  }

  public ByteBuffer toByteBuffer(byte[] value, RequestOptions options) {
    // The buffer shares the array, so later writes to the array show through it.
    return ByteBuffer.wrap(value);
  }
}
