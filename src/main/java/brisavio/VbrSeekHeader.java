/*
 * Parses a variable-bitrate seek header. A flags word selects which optional fields are present,
 * and they are read in a fixed order; VbrSeekMap.create turns the result into a seek map.
 * getDataSize holds the frame count, getFrameCount the byte size and getDurationUs the frame
 * format. getChannelCount and getSampleRate hold the upper and lower twelve bits of a trailing
 * 24-bit value.
 */
package brisavio;

import common.ByteUtil;
import common.ParsableBuffer;

import extractor.TrackFormat;

final class VbrSeekHeader {
    public final TrackFormat.Format getDurationUs;
    public final long getDataSize;
    public final long getFrameCount;
    public final long[] getTableOffsets;
    public final int getChannelCount;
    public final int getSampleRate;

    private VbrSeekHeader(TrackFormat.Format format, long frameCount, long dataSize, long[] tableOffsets, int upperBits, int lowerBits) {
        this.getDurationUs = new TrackFormat.Format(format);
        this.getDataSize = frameCount;
        this.getFrameCount = dataSize;
        this.getTableOffsets = tableOffsets;
        this.getChannelCount = upperBits;
        this.getSampleRate = lowerBits;
    }

    /**
     * An absent count stays -1 and an absent table stays null. For example, flags 7 reads the
     * frame count, the size and the 100-byte table, and skips no extra 4 bytes.
     */
    public static VbrSeekHeader parse(TrackFormat.Format format, ParsableBuffer parsableBuffer) {
        int flags = parsableBuffer.readInt();
        long[] tableOffsets = null;
        int frameCount = (flags & 1) != 0 ? parsableBuffer.readUnsignedIntToInt() : -1;
        long dataSize = (flags & 2) != 0 ? parsableBuffer.readUnsignedInt() : -1L;
        if ((flags & 4) == 4) {
            tableOffsets = new long[100];
            for (int index = 0; index < 100; index++) {
                tableOffsets[index] = parsableBuffer.readUnsignedByte();
            }
        }
        if ((flags & 8) != 0) {
            parsableBuffer.skipBytes(4);
        }
        int lowerBits = -1;
        int upperBits = -1;
        if (parsableBuffer.bytesLeft() >= 24) {
            parsableBuffer.skipBytes(21);
            // The top 12 bits go to upperBits and the bottom 12 bits to lowerBits: 0x123456 gives
            // 0x123 and 0x456.
            int packed = parsableBuffer.readUnsignedInt24();
            lowerBits = packed & 4095;
            upperBits = (packed & 16773120) >> 12;
        }
        return new VbrSeekHeader(format, frameCount, dataSize, tableOffsets, upperBits, lowerBits);
    }

    /**
     * Returns the sentinel -9223372036854775807 when the frame count is missing or zero. Otherwise
     * it converts samplesPerFrame times frames minus one at the format's sample rate, e.g. 1152 ×
     * 100 − 1 = 115199 samples.
     */
    public long getDurationUs() {
        long frames = this.getDataSize;
        if (frames == -1 || frames == 0) {
            return -9223372036854775807L;
        }
        TrackFormat.Format format = this.getDurationUs;
        return ByteUtil.sampleCountToDurationUs((((long) format.samplesPerFrame) * frames) - 1, format.sampleRate);
    }
}
