package decoder;

import media.DecodedBuffer;

/** A decoder that decodes buffers into media. */
public interface BufferDecoder {

  /**
   * Decodes data in the buffer.
   *
   * @param sampleBuffer the encoded sample.
   * @return The decoded sample.
   */
  DecodedBuffer decode(SampleInputBuffer sampleBuffer);
}
