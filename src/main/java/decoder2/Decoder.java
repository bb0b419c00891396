package decoder2;

import androidx.annotation.Nullable;

/**
 * Buffers are typed as Object. SimpleDecoder casts queued input to DecoderInputBuffer, so any
 * other type fails with ClassCastException.
 */
public interface Decoder {

    /**
     * Dequeues the next input buffer to be filled by the player, or null if no buffer is currently
     * available.
     *
     * @throws Exception If a decoder error has occurred.
     */
    @Nullable
    Object dequeueInputBuffer();

    /**
     * If a {@link #dequeueInputBuffer() dequeued input buffer} is populated, queue it for
     * decoding.
     *
     * @param buffer The input buffer to be queued.
     * @throws Exception If a decoder error has occurred.
     */
    void queueInputBuffer(Object buffer);

    /**
     * Returns the next output buffer or null if no buffers are currently available for dequeuing.
     *
     * @throws Exception If a decoder error has occurred.
     */
    @Nullable
    Object dequeueOutputBuffer();

    /**
     * Flushes the decoder. It is the responsibility of the caller to ensure that no buffers are
     * currently dequeued, before calling this method.
     */
    void flush();

    /**
     * Releases all resources and must be called before the {@link Decoder} is discarded. It is
     * the responsibility of the caller to ensure that no buffers are currently dequeued, before
     * calling this method.
     */
    void release();

    /**
     * Sets the start time for the decoder's output, in microseconds.
     *
     * @param outputStartTimeUs The start time for the decoder's output, in microseconds, or
     *     {@code -9223372036854775807L} to output all buffers.
     */
    void setOutputStartTimeUs(long outputStartTimeUs);

}
