package decoder;

import androidx.media3.decoder.DecoderInputBuffer;

/**
 * Decoder input buffer that carries an additional time offset.
 */
public final class SampleInputBuffer extends DecoderInputBuffer {

  /** Additional time offset of the sample. */
  public long offsetUs;

  /**
   * In normal mode, replacement buffers are allocated as plain heap ByteBuffers and never as
   * direct ones.
   */
  public SampleInputBuffer() {
    super(BUFFER_REPLACEMENT_MODE_NORMAL);
  }
}
