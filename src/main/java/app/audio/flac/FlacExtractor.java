/*
 * Parses a FLAC stream as a state machine that read() advances one step per call, returning 0
 * until audio ends. Each call handles one stage in turn: ID3 metadata, the peeked info bytes, the
 * stream marker, the metadata blocks (format and duration), then the frame start marker and seek
 * map. After that, frames are found by scanning a 32768-byte buffer for the next valid frame
 * header. Everything before that header goes to the track as the current frame's data, and its
 * sample metadata is emitted once the next header is found. seek() either restarts parsing from
 * the ID3 stage or hands a target time to the binary-search seeker, and it always clears the
 * buffer and frame counters.
 */
package app.audio.flac;

import androidx.annotation.Nullable;
import androidx.media3.common.ParserException;
import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import java.io.EOFException;
import java.io.InterruptedIOException;

import extractor.Extractor;
import app.media.extractor.ExtractorInput;
import app.media.extractor.ExtractorOutput;
import extractor.ExtractorsFactory;
import extractor.FlacFrameReader;
import extractor.FlacMetadataReader;
import extractor.FlacSeekTableSeekMap;
import extractor.FlacStreamMetadata;
import app.media.extractor.PositionHolder;
import app.media.extractor.SeekMap;
import app.media.extractor.TrackOutput;

import common.Format;
import common.Metadata;

import util.Assertions;
import util.ParsableByteArray;
import util.Util;

/**
 * Extracts data from the FLAC container format.
 */
public final class FlacExtractor implements Extractor {

    /**
     * Factory for {@link FlacExtractor} instances.
     */
    public static final ExtractorsFactory FACTORY = () -> new Extractor[]{new FlacExtractor()};

    // Extractor outputs.
    private ExtractorOutput extractorOutput;
    /**
     * Created by init(), which must run before read() reaches the metadata-block or frame stages.
     */
    private TrackOutput trackOutput;

    // Whether ID3 data should be ignored.
    private final boolean disableId3;

    // Temporary arrays.
    private final ParsableByteArray buffer;
    /**
     * Filled by readStreamInfoBytes and later passed to getFormat together with the ID3 metadata.
     */
    private final byte[] streamInfoBytes;
    /**
     * Reused holder into which each successful header check writes the frame's first sample
     * number.
     */
    private final FlacFrameReader.SampleNumberHolder frameHeader;

    // Extractor state.
    private int state;
    /**
     * Stays null until readMetadataBlocks runs; each metadata block read may replace it.
     */
    private FlacStreamMetadata streamInfo;

    /**
     * Set from getFrameStartMarker and passed to every header check and to the seeker.
     */
    private int firstFrameOffset;
    /**
     * Holds max(minFrameSize, 6). readFrames skips up to this many bytes of a frame before
     * searching, and the end-of-input scan in findFrame stops this far before the limit.
     */
    private int maxFrameSize;

    /**
     * Non-null only when createSeekMap chooses binary search; while it is null, seek() to a
     * nonzero position sets no target.
     */
    @Nullable
    private FlacSeeker seeker;
    /**
     * Result of the ID3 stage, which may be null, handed to getFormat.
     */
    @Nullable private Metadata metadata;

    /**
     * First sample number of the frame being written. -1 means unknown and is resolved on the next
     * readFrames call.
     */
    private long sampleNumber;
    /**
     * Bytes of the current frame already sent to the track; it becomes the sample size in
     * outputSampleMetadata.
     */
    private int bytesWritten;

    /** Constructs an instance with flags = 0. */
    public FlacExtractor() {
        // With flags 0, bit 0 is clear, so ID3 metadata is parsed.
        this(0);
    }

    /**
     * Constructs an instance.
     *
     * @param flags Flags that control the extractor's behavior.
     */
    public FlacExtractor(int flags) {
        streamInfoBytes = new byte[42];
        // The limit starts at 0, so the buffer begins empty and readFrames fills it from offset 0.
        buffer = new ParsableByteArray(new byte[32768], 0);
        // Only bit 0 is read. For example, flags 1 sets disableId3, so readId3Metadata is asked
        // not to parse the ID3 data.
        disableId3 = (flags & 1) != 0;
        frameHeader = new FlacFrameReader.SampleNumberHolder();
        state = STATE_GET_ID3_METADATA;
    }

    /**
     * Returns the sample number of the first valid header at or after the buffer position and
     * leaves the position on that header; returns -1 otherwise. While input remains, it tests only
     * offsets with at least 16 bytes after them, so that a header parse stays inside the data.
     */
    private long findFrame(ParsableByteArray buffer, boolean isEndOfInput) {
        Assertions.checkNotNull(streamInfo);
        int offset = buffer.getPosition();
        // For example, with position 0 and limit 100, offsets 0 to 84 are tested and the last 15
        // bytes wait for more data.
        while (offset <= buffer.limit() - 16) {
            buffer.setPosition(offset);
            if (FlacFrameReader.checkAndReadFrameHeader(
                    buffer, streamInfo, firstFrameOffset, frameHeader)) {
                // Header parsing moved the position past the header, so it is rewound; the bytes
                // before offset then belong to the current frame.
                buffer.setPosition(offset);
                return frameHeader.sampleNumber;
            }
            offset++;
        }
        // At end of input no more data will come, so the tail is also tried, down to maxFrameSize
        // bytes before the limit.
        if (isEndOfInput) {
            while (offset <= buffer.limit() - maxFrameSize) {
                buffer.setPosition(offset);
                boolean foundFrame;
                try {
                    foundFrame = FlacFrameReader.checkAndReadFrameHeader(
                            buffer, streamInfo, firstFrameOffset, frameHeader);
                } catch (IndexOutOfBoundsException e) {
                    // A header cut off by the buffer end counts as no frame rather than ending
                    // extraction.
                    foundFrame = false;
                }
                if (buffer.getPosition() <= buffer.limit() && foundFrame) {
                    buffer.setPosition(offset);
                    return frameHeader.sampleNumber;
                }
                offset++;
            }
            // No header left, so every remaining byte is consumed and written as the final frame's
            // data.
            buffer.setPosition(buffer.limit());
        } else {
            // Leaves the untested tail unread so it stays buffered until more input is appended.
            buffer.setPosition(offset);
        }
        return -1;
    }

    // Extractor implementation.

    @Override
    public boolean sniff(ExtractorInput input)
            throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        // Only peeks, skipping past any ID3 header without parsing it, then reports whether the
        // stream marker follows.
        FlacMetadataReader.peekId3Metadata(input, false);
        return FlacMetadataReader.checkAndPeekStreamMarker(input);
    }

    @Override
    public void init(ExtractorOutput output) {
        extractorOutput = output;
        // Track 0 of the audio track type (1).
        trackOutput = output.track(0, 1);
        // Exactly one track is declared.
        output.endTracks();
    }

    @Override
    public void seek(long position, long timeUs) {
        // Position 0 restarts parsing from the ID3 stage. Any other position keeps the current
        // state and relies on the seeker's binary search.
        if (position == 0) {
            state = STATE_GET_ID3_METADATA;
        } else if (seeker != null) {
            seeker.setSeekTargetUs(timeUs);
        }
        // Any nonzero time leaves the frame's first sample unknown (-1), so readFrames reads it
        // from the frame at the new position.
        sampleNumber = timeUs != 0 ? -1 : 0;
        bytesWritten = 0;
        // Drops buffered bytes that belong to the old position.
        buffer.reset(0);
    }

    @Override
    public void release() {
        // Do nothing
    }

    /**
     * Header stages each do one step and return 0 so the caller calls again; only readFrames can
     * return -1.
     */
    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
            throws ParserException,
            AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException,
            EOFException, InterruptedIOException {
        switch (state) {
            case STATE_GET_ID3_METADATA:
                readId3Metadata(input);
                return 0;
            case STATE_GET_STREAM_MARKER_AND_INFO_BLOCK:
                readStreamInfoBytes(input);
                return 0;
            case STATE_SKIP_TO_FIRST_FRAME:
                skipMetadataBlocks(input);
                return 0;
            case STATE_GET_SEEK_TABLE_METADATA:
                readMetadataBlocks(input);
                return 0;
            case STATE_OUTPUT_SEEK_MAP:
                outputSeekMap(input);
                return 0;
            case STATE_READ_FRAMES:
                return readFrames(input, seekPosition);
            default:
                // The state only ever takes the six constant values, so this line is reached only
                // if that rule is broken.
                throw new IllegalStateException();
        }
    }

    // Internal methods.

    /**
     * Reads frame data, and attempts to find a frame.
     *
     * <p>If a frame is found, bytes before and up to the start of the frame header are sent to the
     * output and the sample metadata of the finished frame is output, while data after the frame is
     * retained in the buffer for parsing in the next call to this method.
     *
     * @param input The {@link ExtractorInput} to read from.
     * @param seekPosition A holder that can be set to seek the input if necessary.
     * @return 0 to continue reading, or -1 at the end of the input.
     */
    private int readFrames(ExtractorInput input, PositionHolder seekPosition)
            throws ParserException,
            AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException,
            EOFException,
            InterruptedIOException {
        Assertions.checkNotNull(trackOutput);
        Assertions.checkNotNull(streamInfo);

        // While a binary-search seek is in progress, all reads go to the seeker, which may set
        // seekPosition.
        if (seeker != null && seeker.isSeeking()) {
            return seeker.handleRead(input, seekPosition);
        }

        // After a seek this call only resolves the sample number; the frame bytes are read on the
        // next call.
        if (sampleNumber == -1) {
            sampleNumber = FlacFrameReader.getFirstSampleNumber(input, streamInfo);
            return 0;
        }

        int originalBufferLimit = buffer.limit();
        boolean endOfInput = false;
        // New data is appended after the limit only while free space remains at the end of the
        // array.
        if (originalBufferLimit < buffer.getData().length) {
            int bytesRead =
                    input.read(buffer.getData(), originalBufferLimit, buffer.getData().length - originalBufferLimit);
            endOfInput = bytesRead == -1;
            if (!endOfInput) {
                buffer.setLimit(originalBufferLimit + bytesRead);
            } else if (buffer.bytesLeft() == 0) {
                outputSampleMetadata();
                return -1;
            }
        }
        int originalBufferPosition = buffer.getPosition();

        // Skip the bytes the current frame needs at least, so that the search for the next frame
        // header starts after them.
        if (bytesWritten < maxFrameSize) {
            // For example, with maxFrameSize 16 and 10 bytes already written, 6 more bytes are
            // skipped, or fewer if fewer are buffered.
            buffer.skipBytes(Math.min(maxFrameSize - bytesWritten, buffer.bytesLeft()));
        }

        long sampleNumberForFrame = findFrame(buffer, endOfInput);

        // Covers the skipped bytes plus the scanned bytes up to the found header, or up to
        // wherever findFrame stopped.
        int frameLength = buffer.getPosition() - originalBufferPosition;
        buffer.setPosition(originalBufferPosition);
        trackOutput.sampleData(buffer, frameLength);
        bytesWritten += frameLength;

        // Metadata uses the old sampleNumber and bytesWritten, so it describes the frame that just
        // ended. The counters are then reset for the frame starting at the header.
        if (sampleNumberForFrame != -1) {
            // We've reached the end of the current frame.
            outputSampleMetadata();
            bytesWritten = 0;
            sampleNumber = sampleNumberForFrame;
        }

        // We'd like to avoid running out of space in the buffer, so move any trailing data along to
        // the start of the buffer.
        int bufferRemainingBytes = buffer.bytesLeft();
        int bufferRemainingSpace = buffer.getData().length - buffer.limit();
        // Compacts only when both counts are below 16. For example, 10 unread bytes at the array's
        // end are copied to offsets 0 to 9, giving position 0 and limit 10.
        if (bufferRemainingBytes < 16 && bufferRemainingSpace < 16) {
            System.arraycopy(
                    buffer.getData(),
                    buffer.getPosition(),
                    buffer.getData(),
                    0,
                    bufferRemainingBytes);
            buffer.setPosition(0);
            buffer.setLimit(bufferRemainingBytes);
        }
        return 0;
    }

    private void outputSampleMetadata() {
        // Multiplying before dividing keeps precision. For example, sample 88200 at 44100 Hz gives
        // 2000000 µs.
        long timeUs = sampleNumber * 1000000L / Util.castNonNull(streamInfo).sampleRate;
        Util.castNonNull(trackOutput).sampleMetadata(
                timeUs, /* flags= */ 1, bytesWritten, /* offset= */ 0, /* cryptoData= */ null);
    }

    /** Reads the frame start marker and outputs the seek map. */
    private void outputSeekMap(ExtractorInput input)
            throws ParserException,
            AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException,
            EOFException,
            InterruptedIOException {
        // Consumes the frame start marker; the seek map is built at the input position that
        // follows it.
        firstFrameOffset = FlacMetadataReader.getFrameStartMarker(input);

        Util.castNonNull(extractorOutput).seekMap(createSeekMap(input.getPosition(), input.getLength()));
        state = STATE_READ_FRAMES;
    }

    /**
     * Uses a seek table when the BrisaVio block has point offsets. Otherwise it uses binary
     * search, which needs a known length and a positive sample count. Failing both, the stream is
     * unseekable. For example, length -1 yields Unseekable even when totalSamples is known.
     */
    private SeekMap createSeekMap(long position, long inputLength) {
        Assertions.checkNotNull(streamInfo);
        FlacStreamMetadata streamInfo = this.streamInfo;
        FlacStreamMetadata.BrisaVio brisaVio = streamInfo.brisaVio;
        if (brisaVio != null && brisaVio.pointOffsets.length > 0) {
            return new FlacSeekTableSeekMap(streamInfo, position);
        } else if (inputLength != -1 && streamInfo.totalSamples > 0) {
            seeker = new FlacSeeker(streamInfo, firstFrameOffset, position, inputLength);
            return seeker.getSeekMap();
        } else {
            return new SeekMap.Unseekable(streamInfo.getDurationUs());
        }
    }

    private void readStreamInfoBytes(ExtractorInput input)
            throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException,
            EOFException,
            InterruptedIOException {
        // The peek is reset, so nothing is consumed and the next stage reads the marker from the
        // same position. An input shorter than the array throws EOFException.
        input.peekFully(streamInfoBytes, 0, streamInfoBytes.length);
        input.resetPeekPosition();
        state = STATE_SKIP_TO_FIRST_FRAME;
    }

    private void readId3Metadata(ExtractorInput input)
            throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException,
            EOFException,
            InterruptedIOException {
        // The second argument is false when flag bit 0 is set.
        metadata = FlacMetadataReader.readId3Metadata(input, !disableId3);
        state = STATE_GET_STREAM_MARKER_AND_INFO_BLOCK;
    }

    private void skipMetadataBlocks(ExtractorInput input)
            throws ParserException,
            AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException,
            EOFException,
            InterruptedIOException {
        // Consumes the stream marker, so the metadata blocks are read next.
        FlacMetadataReader.readStreamMarker(input);
        state = STATE_GET_SEEK_TABLE_METADATA;
    }

    private void readMetadataBlocks(ExtractorInput input)
            throws ParserException,
            AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException,
            EOFException,
            InterruptedIOException {
        // Reads blocks until one is flagged as last. The holder starts from the current
        // streamInfo, and each block may replace it.
        boolean isLastMetadataBlock = false;
        FlacMetadataReader.FlacStreamMetadataHolder metadataState =
                new FlacMetadataReader.FlacStreamMetadataHolder(streamInfo);
        while (!isLastMetadataBlock) {
            isLastMetadataBlock = FlacMetadataReader.readMetadataBlock(input, metadataState);
            // Save the streamInfo in case it was updated by a metadata block (e.g. a BrisaVio).
            streamInfo = Util.castNonNull(metadataState.flacStreamMetadata);
        }

        Assertions.checkNotNull(streamInfo);
        // Never below 6, even when the stream reports a smaller or zero minimum.
        maxFrameSize = Math.max(streamInfo.minFrameSize, 6);

        Format mediaFormat =
                streamInfo.getFormat(
                        streamInfoBytes, metadata);

        // The MIME type is set here, overriding whatever getFormat produced.
        Util.castNonNull(trackOutput).format(mediaFormat.buildUpon().setSampleMimeType("audio/flac").build());
        Util.castNonNull(trackOutput).durationUs(streamInfo.getDurationUs());
        state = STATE_OUTPUT_SEEK_MAP;
    }

    /**
     * read() walks these states in increasing order, from 0 up to 5; seek() to position 0 returns
     * to 0.
     */
    private static final int STATE_GET_ID3_METADATA = 0;
    private static final int STATE_GET_STREAM_MARKER_AND_INFO_BLOCK = 1;
    private static final int STATE_SKIP_TO_FIRST_FRAME = 2;
    private static final int STATE_GET_SEEK_TABLE_METADATA = 3;
    private static final int STATE_OUTPUT_SEEK_MAP = 4;
    private static final int STATE_READ_FRAMES = 5;
}
