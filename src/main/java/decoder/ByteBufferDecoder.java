/*
 * Checks that a sample's data buffer is present, starts at position zero and is backed by an array
 * at offset zero. Only then does it pass the buffer to the subclass's decodeBuffer.
 */
package decoder;

import java.nio.ByteBuffer;

import media.DecodedBuffer;
import mediautil.Assertions;

/** Skeleton decoder for accessing the buffer inside {@link SampleInputBuffer}. */
public abstract class ByteBufferDecoder implements BufferDecoder {

  @Override
  public final DecodedBuffer decode(SampleInputBuffer sampleInput) {
    ByteBuffer byteBuffer = Assertions.checkNotNull(sampleInput.k);
    Assertions.checkArgument(byteBuffer.position() == 0
        && byteBuffer.hasArray()
        && byteBuffer.arrayOffset() == 0
    );

    return decodeBuffer(sampleInput, byteBuffer);
  }

  protected abstract DecodedBuffer decodeBuffer(
      SampleInputBuffer sampleBuffer, ByteBuffer byteBuffer);
}
