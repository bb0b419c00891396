/*
 * Turns Vorbis packets from ogg pages into timed samples. Header pages reach readHeaderPacket one
 * at a time: buildSetup keeps the identification and comment headers in fields across calls, and
 * on the third packet it builds a VorbisSetup whose data becomes the Format put in the holder. For
 * each audio packet, getSamplesForPacket derives a sample count from the block sizes of that
 * packet and the previous one, and appends the count to the packet. setGranule and reset keep
 * previousBlockSize and seenPacket in step with seeks and restarts.
 */
package media.ogg;

import androidx.annotation.Nullable;
import androidx.media3.common.ParserException;

import java.util.ArrayList;
import java.util.Arrays;

import collect.Util;

import common.Format;
import common.Metadata;

import app.media.extractor.VorbisHeaders;

import util.Assertions;
import util.ParsableBuffer;

/**
 * Reads Vorbis audio packets from an ogg page sequence.
 */
final class VorbisStreamReader extends OggStreamReader {

    private VorbisSetup setup;
    private VorbisHeaders.IdHeader identification;
    private VorbisHeaders.CommentHeader comment;
    private int previousBlockSize;
    /**
     * False until a packet is counted, so the first packet after a reset yields zero samples.
     */
    private boolean seenPacket;

    /**
     * Returns the block size of the mode used by the packet, or -1 if the packet names no mode
     * of the setup.
     */
    private static int getPacketBlockSize(byte b, VorbisSetup vorbisSetup) {
        // The mode index is the modeBits bits just above bit 0, the packet type bit; with modeBits
        // 2 and first byte 0b00000110 it is 3.
        int modeNumber =
                readBits(b,
                        vorbisSetup.modeBits,
                        1);
        if (modeNumber < 0 || modeNumber >= vorbisSetup.modes.length) {
            return -1;
        }
        boolean isLong = vorbisSetup.modes[modeNumber].blockFlag;
        if (!isLong) {
            return vorbisSetup.identification.blockSize0;
        } else {
            return vorbisSetup.identification.blockSize1;
        }
    }

    /**
     * Keeps the low numberOfBits bits after the shift, for 0 to 8 bits; the mask also drops a
     * negative byte's sign extension.
     */
    static int readBits(byte b, int numberOfBits, int offset) {
        return (b >> offset) & (255 >>> (8 - numberOfBits));
    }

    /**
     * Writes the low 32 bits of sampleOffset little-endian into four bytes added past the limit,
     * resetting onto a longer copy if capacity is short; 576 (0x240) becomes 0x40, 0x02, 0x00,
     * 0x00.
     */
    static void appendGranule(ParsableBuffer buffer, long sampleOffset) {
        if (buffer.capacity() < buffer.limit() + 4) {
            buffer.reset(
                    Arrays.copyOf(buffer.getData(), buffer.limit() + 4));
        } else {
            buffer.setLimit(buffer.limit() + 4);
        }
        byte[] data = buffer.getData();
        data[buffer.limit() - 4] = (byte) (sampleOffset & 0xFF);
        data[buffer.limit() - 3] = (byte) ((sampleOffset >>> 8) & 0xFF);
        data[buffer.limit() - 2] = (byte) ((sampleOffset >>> 16) & 0xFF);
        data[buffer.limit() - 1] = (byte) ((sampleOffset >>> 24) & 0xFF);
    }

    public static boolean verifyHeader(ParsableBuffer buffer) {
        try {
            return VorbisHeaders.verifyVorbisHeaderCapturePattern(1, buffer, true);
        } catch (ParserException e) {
            return false;
        }
    }

    /**
     * After a seek, readAudio passes the granule to resume from; a nonzero one counts as a packet
     * already seen, with a short previous block, so the next packet yields samples at once.
     */
    @Override
    protected void setGranule(long granule) {
        super.setGranule(granule);
        seenPacket = granule != 0;
        this.previousBlockSize = (identification != null) ? identification.blockSize0 : 0;
    }

    @Override
    protected long getSamplesForPacket(ParsableBuffer buffer) {
        byte[] data = buffer.getData();
        if ((data[0] & 1) == 1) { // Not an audio packet.
            return -1;
        }
        int packetBlockSize = getPacketBlockSize(
                buffer.getData()[0],
                Assertions.checkStateNotNull(setup));
        if (packetBlockSize < 0) {
            return -1;
        }
        // After a 256 block, a 2048 block gives (256 + 2048) / 4 = 576 samples.
        long samples = seenPacket ? (this.previousBlockSize + packetBlockSize) / 4 : 0;
        // readAudio writes the packet up to its limit, so these bytes go out with the sample.
        appendGranule(buffer, samples);
        seenPacket = true;
        previousBlockSize = packetBlockSize;
        return samples;
    }

    /**
     * Each of the three header pages returns true, the third after filling holder.format; the next
     * call returns false, marking that page as the first with audio.
     */
    @Override
    protected boolean readHeaderPacket(ParsableBuffer setupBuffer,
                                       long position,
                                       SetupHolder holder) throws ParserException {
        if (setup != null) {
            Assertions.checkNotNull(holder.format);
            // All headers have been read.
            return false;
        }
        setup = buildSetup(setupBuffer);
        if (setup == null) {
            return true;
        }

        VorbisHeaders.IdHeader identificationHeader = setup.identification;
        ArrayList<byte[]> initializationData = new ArrayList<>();
        initializationData.add(identificationHeader.data);
        initializationData.add(setup.setupHeader);
        Metadata metadata = VorbisHeaders.parseVorbisComments(Util.copyOf(setup.comment.comments));
        Format format =
                new Format.Builder()
                        .setContainerMimeType("audio/ogg")
                        .setSampleMimeType("audio/vorbis")
                        .setAverageBitrate(identificationHeader.bitrateNominal)
                        .setPeakBitrate(identificationHeader.bitrateMaximum)
                        .setChannelCount(identificationHeader.channels)
                        .setSampleRate(identificationHeader.sampleRate)
                        .setInitializationData(initializationData)
                        .setMetadata(metadata)
                        .build();
        holder.format = format;
        return true;
    }

    @Override
    protected void reset(boolean headerData) {
        // With headerData, all three headers are dropped so buildSetup starts again from the
        // identification header.
        super.reset(headerData);
        if (headerData) {
            setup = null;
            identification = null;
            comment = null;
        }
        this.previousBlockSize = 0;
        seenPacket = false;
    }

    @Nullable  // Returned value will be null if headers are not complete.
    VorbisSetup buildSetup(ParsableBuffer setup) throws ParserException {
        if (this.identification == null) {
            this.identification = VorbisHeaders.readVorbisIdentificationHeader(setup);
            return null;
        }

        if (this.comment == null) {
            this.comment = VorbisHeaders.readVorbisCommentHeader(setup);
            return null;
        }

        // The raw setup header bytes are kept as initialization data, copied before the modes are
        // parsed from the same buffer.
        byte[] setupHeaderData = new byte[setup.limit()];
        System.arraycopy(
                setup.getData(), 0, setupHeaderData, 0, setup.limit());

        VorbisHeaders.Mode[] modes =
                VorbisHeaders.readVorbisModes(setup, this.identification.channels);
        // The bit width of the highest mode index, the field getPacketBlockSize reads from each
        // audio packet.
        int modeBits = VorbisHeaders.iLog(modes.length - 1);
        return new VorbisSetup(this.identification, this.comment, setupHeaderData, modes, modeBits);
    }

    /**
     * Holds the data from the Vorbis headers needed to decode audio.
     * {@code modeBits} is the number of bits used to encode a mode index.
     */
    static final class VorbisSetup {
        public final VorbisHeaders.IdHeader identification;
        public final VorbisHeaders.CommentHeader comment;
        public final byte[] setupHeader;
        public final int modeBits;
        public final VorbisHeaders.Mode[] modes;

        public VorbisSetup(
                VorbisHeaders.IdHeader identification,
                VorbisHeaders.CommentHeader comment,
                byte[] setupHeaderData,
                VorbisHeaders.Mode[] modes,
                int modeBits) {
            this.identification = identification;
            this.comment = comment;
            this.setupHeader = setupHeaderData;
            this.modes = modes;
            this.modeBits = modeBits;
        }
    }

}
