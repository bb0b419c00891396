package media.ogg;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;

import app.media.extractor.ExtractorInput;
import app.media.extractor.ExtractorOutput;
import app.media.extractor.PositionHolder;
import app.media.extractor.SeekMap;
import app.media.extractor.TrackOutput;

import common.Format;

import util.Assertions;
import util.ByteUtil;
import util.ParsableBuffer;

/**
 * Reads the packets of an ogg stream and writes its samples to a {@link TrackOutput}.
 */
abstract class OggStreamReader {

    /**
     * read() moves through these states in order. reset(false) enters STATE_SKIP_HEADERS, which
     * keeps the parsed headers and skips their bytes. STATE_END_OF_INPUT makes every later read()
     * return -1.
     */
    private static final int STATE_READ_HEADERS = 0;
    private static final int STATE_SKIP_HEADERS = 1;
    private static final int STATE_READ_PAYLOAD = 2;
    private static final int STATE_END_OF_INPUT = 3;

    private final OggPageReader pageReader = new OggPageReader();

    private TrackOutput output;
    private ExtractorOutput extractorOutput;

    private OggSeeker seeker;
    private long pendingSeekPosition;

    private int state;
    private long pageStart;
    private SetupHolder setupData;

    private boolean formatSent;
    private long pageLength;
    private long granulePosition;
    private int sampleRate;
    private boolean setupSent;

    public OggStreamReader() {
        this.setupData = new SetupHolder();
    }

    /**
     * Fails fast if read() runs before init() has set the track output.
     */
    private void ensureOutputs() {
        Assertions.checkStateNotNull(this.output);
        ByteUtil.castNonNull(this.extractorOutput);
    }

    private boolean readHeaders(final ExtractorInput input) throws
            ParserException,
            AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException,
            EOFException,
            InterruptedIOException {
        // Loop through pages until we've found all of the headers.
        while (pageReader.populate(input)) {
            // pageLength is the byte size of the page just read. It stays above zero after the
            // loop, so readAudio uses that page's payload and does not populate a new page.
            pageLength = input.getPosition() - pageStart;
            // pageStart moves past a page only when more headers are needed. When the headers
            // complete, it holds the start of the first non-header page.
            if (!readHeaderPacket(pageReader.getPayload(), pageStart, setupData)) {
                // Headers completed.
                return true;
            } else {
                // At least one header page has been read.
                pageStart = input.getPosition();
            }
        }
        // The input ended before the headers were complete, so no format is sent.
        state = STATE_END_OF_INPUT;
        return false;
    }

    private int setupStream(final ExtractorInput input) throws
            ParserException,
            AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException,
            EOFException,
            InterruptedIOException {
        if (!readHeaders(input)) {
            return -1;
        }
        Format format = setupData.format;
        sampleRate = format.sampleRate;
        // reset() never clears setupSent, so the format goes to the output once even if the
        // headers are read again after a seek to 0.
        if (!setupSent) {
            output.format(format);
            setupSent = true;
        }
        // A seeker that the subclass builds from the headers takes precedence. Without a known
        // input length, seeking is not possible.
        if (setupData.seeker != null) {
            seeker = setupData.seeker;
        } else if (input.getLength() == -1L) {
            // The length of the input is unknown.
            seeker = new UnseekableSeeker();
        } else {
            // The default seeker gets the first payload page's start, its total size (header plus
            // body) and its granule. The 0x04 header-type flag is read as end of stream.
            OggPageHeader firstPayloadPageHeader = pageReader.getPageHeader();
            boolean hasEndOfStreamFlag =
                    (firstPayloadPageHeader.type & 4) != 0;
            seeker =
                    new DefaultOggSeeker(
                            this,
                            pageStart,
                            input.getLength(),
                            firstPayloadPageHeader.headerSize + firstPayloadPageHeader.bodySize,
                            firstPayloadPageHeader.granulePosition,
                            hasEndOfStreamFlag);
        }
        state = STATE_READ_PAYLOAD;
        pageReader.trimPayload();
        return 0;
    }

    private int readAudio(
            final ExtractorInput input, final PositionHolder positionHolder) throws IOException {
        // A value of 0 or more is a byte position to seek to, and -1 means keep reading.
        long position = seeker.readSeekPosition(input);
        if (position >= 0) {
            positionHolder.position = position;
            // Ask the caller to seek to the held position.
            return 1;
        }

        // A value below -1 carries the granule to continue from after a seek.
        if (position < -1) {
            // Granule g arrives encoded as -(g + 2). For example, -2 gives granule 0 and -5 gives
            // granule 3.
            setGranule(-(position + 2));
        }

        // formatSent also decides, in seek(), whether a seek to position 0 reads the headers
        // again.
        if (!formatSent) {
            // Send the seek map and its duration.
            SeekMap seekMap = Assertions.checkStateNotNull(seeker.createSeekMap());
            extractorOutput.seekMap(seekMap);
            output.durationUs(seekMap.getDurationUs());
            formatSent = true;
        }

        // A new page is read only when no header-loop page is left over.
        if (pageLength <= 0 && !pageReader.populate(input)) {
            state = STATE_END_OF_INPUT;
            return -1;
        }
        // We're planning to consume the payload of the first page we find now.
        pageLength = 0;
        ParsableBuffer packet = pageReader.getPayload();
        long granulePosition = getSamplesForPacket(packet);
        // A packet is output only if it holds audio and its end reaches pendingSeekPosition, so
        // packets before a seek target are dropped. A value of -1 means no seek is pending.
        if (granulePosition >= 0 && this.granulePosition + granulePosition >= pendingSeekPosition) {
            // The timestamp is the granule at the start of the packet, before its samples are
            // added.
            long timeUs = granuleToTimeUs(this.granulePosition);
            output.sampleData(packet, packet.limit());
            // Flag 1 marks a key frame.
            output.sampleMetadata(timeUs, 1, packet.limit(), 0, null);
            pendingSeekPosition = -1;
        }
        this.granulePosition += granulePosition;
        return 0;
    }

    /**
     * The product is formed before the division to keep precision. For example, granule 96000 at
     * 48000 Hz gives 2,000,000 us.
     */
    protected long granuleToTimeUs(long granule) {
        return granule * 1000000L / sampleRate;
    }

    /**
     * This truncates. For example, 1,500,000 us at 44100 Hz gives granule 66150.
     */
    protected long timeUsToGranule(long timeUs) {
        return timeUs * sampleRate / 1000000L;
    }

    /**
     * Must run before read(). It sets up reading of the headers from the start of the input.
     */
    void init(ExtractorOutput extractorOutput, TrackOutput trackOutput) {
        this.extractorOutput = extractorOutput;
        this.output = trackOutput;
        reset(true);
    }

    /**
     * Sets the granule position of the next sample.
     */
    protected void setGranule(long granule) {
        this.granulePosition = granule;
    }

    /**
     * Returns the number of samples in the given packet, or -1 if it holds no audio.
     */
    protected abstract long getSamplesForPacket(ParsableBuffer packet);

    /**
     * Returns 0 when it should be called again, 1 when positionHolder holds a byte position to
     * seek to, and -1 at end of input.
     */
    final int read(final ExtractorInput input,
                   final PositionHolder positionHolder) throws IOException {
        ensureOutputs();
        switch (state) {
            case STATE_READ_HEADERS:
                return setupStream(input);
            case STATE_SKIP_HEADERS:
                // The headers were parsed before, so the bytes up to the first payload page are
                // skipped.
                input.skipFully((int) pageStart);
                state = STATE_READ_PAYLOAD;
                return 0;
            case STATE_READ_PAYLOAD:
                ByteUtil.castNonNull(seeker);
                return readAudio(input, positionHolder);
            case STATE_END_OF_INPUT:
                return -1;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Resets the {@code OggStreamReader}; if {@code headerData} is true the headers are read again.
     */
    protected void reset(boolean headerData) {
        if (headerData) {
            this.setupData = new SetupHolder();
            this.pageStart = 0;
            state = STATE_READ_HEADERS;
        } else {
            state = STATE_SKIP_HEADERS;
        }
        // -1 means no seek target, and sample timing restarts at granule 0.
        pendingSeekPosition = -1;
        granulePosition = 0;
    }

    /**
     * Reads a header packet.
     *
     * @param setup    The packet data.
     * @param position The position of the packet in the input.
     * @param holder   Receives the format and seeker.
     *
     * @return false once all headers have been read, true if more are needed.
     * @throws ParserException If the header parsing is unsuccessful.
     */
    protected abstract boolean readHeaderPacket(ParsableBuffer setup,
                                                long position,
                                                SetupHolder holder) throws ParserException;

    /**
     * Gives {@code OggStreamReader} a chance to clean up its mutable state after a seek.
     */
    final void seek(long position, long timeUs) {
        // A seek to 0 reads the headers again only if the seek map has not been sent. A seek
        // elsewhere while headers are still being read only clears the page reader.
        pageReader.reset();
        if (position == 0) {
            reset(!formatSent);
        } else if (state != STATE_READ_HEADERS) {
            // This target granule filters output in readAudio until a packet reaches it.
            pendingSeekPosition = timeUsToGranule(timeUs);
            ByteUtil.castNonNull(this.seeker).startSeek(pendingSeekPosition);
            state = STATE_READ_PAYLOAD;
        }
    }

    /**
     * Holds a {@link Format} and {@link OggSeeker}.
     */
    static class SetupHolder {
        /**
         * setupStream reads format.sampleRate, so format must be set when the headers complete. A
         * null seeker selects a built-in one.
         */
        public Format format;
        public OggSeeker seeker;
    }

    /**
     * Used when the input length is unknown. It never requests a seek, and startSeek ignores the
     * target.
     */
    private static final class UnseekableSeeker implements OggSeeker {

        @Override
        public long readSeekPosition(ExtractorInput input) {
            return -1;
        }

        @Override
        public SeekMap createSeekMap() {
            return new SeekMap.Unseekable(-9223372036854775807L);
        }

        @Override
        public void startSeek(long targetGranule) {
            // Do nothing.
        }
    }

}
