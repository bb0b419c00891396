package decoder2;

public abstract class OutputBuffer extends FlaggedBuffer {

    /** The timestamp of the access unit represented by the decoder output. */
    public long timeUs;

    /** The number of output buffers that were skipped since the last queued output buffer. */
    public int skippedOutputBufferCount;

    /**
     * Denotes whether the buffer should be skipped because its {@link #timeUs} is before the
     * decoder's output start time.
     */
    public boolean shouldBeSkipped;

    @Override
    public void reset() {
        // Clears every field a decode pass sets, so a recycled buffer carries no timestamp, skip
        // count or skip mark over from its previous use.
        super.reset();
        timeUs = 0;
        skippedOutputBufferCount = 0;
        shouldBeSkipped = false;
    }

    /**
     * Releases the output buffer for reuse.
     *
     * <p>It is the responsibility of the caller to ensure that it is not retained in any other place.
     */
    public abstract void release();

    /** Receives {@link OutputBuffer}s. */
    public interface OutputBufferConsumer {

        /**
         * Consumes the buffer.
         *
         * @param outputBuffer An output buffer.
         */
         void consume(OutputBuffer outputBuffer);
    }
}
