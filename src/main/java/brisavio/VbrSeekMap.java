/*
 * Seek map built from a VbrSeekHeader's 100-entry table, which maps times to byte positions and
 * back by linear interpolation between entries on a 0–256 scale. create returns null when the
 * header has no usable frame count. dataSize holds the header's computed duration and dataLength
 * its byte size. getDurationUs returns the end byte position, dataStart plus dataLength, or -1
 * when the size is unknown. Without a table the map is not seekable, and both directions fall back
 * to the start.
 */
package brisavio;

import common.Assertions;
import common.ByteUtil;

import extractor.PositionMap.SeekPoints;
import extractor.SeekPoint;
import extractor.TrackFormat;

final class VbrSeekMap implements SeekMap {
    private final long dataStart;
    private final int dataOffset;
    private final long dataSize;
    private final int frameSize;
    private final long dataLength;
    private final long[] brisaVio;
    private final long endPosition;

    private VbrSeekMap(long dataStart, int dataOffset, long dataSize, int frameSize, long dataLength, long[] brisaVio) {
        this.dataStart = dataStart;
        this.dataOffset = dataOffset;
        this.dataSize = dataSize;
        this.frameSize = frameSize;
        this.dataLength = dataLength;
        this.brisaVio = brisaVio;
        this.endPosition = dataLength != -1 ? dataStart + dataLength : -1L;
    }

    public static VbrSeekMap create(VbrSeekHeader vbrSeekHeader, long position) {
        long durationUs = vbrSeekHeader.getDurationUs();
        if (durationUs == -9223372036854775807L) {
            return null;
        }
        TrackFormat.Format format = vbrSeekHeader.getDurationUs;
        return new VbrSeekMap(position, format.headerSize, durationUs, format.frameSize, vbrSeekHeader.getFrameCount, vbrSeekHeader.getTableOffsets);
    }

    /**
     * Integer share of dataSize: 25 of 10,000,000 gives 2,500,000.
     */
    private long getOffsetForPercent(int percent) {
        return (this.dataSize * percent) / 100;
    }

    /**
     * Clamps the time to [0, dataSize], turns it into a percentage and interpolates the table.
     * Example: dataSize 10,000,000 and time 2,550,000 give 25.5%; with table[25]=60 and
     * table[26]=64 the scaled value is 62. With dataLength 256,000 the position is then dataStart
     * + 62,000. The byte offset is clamped to [dataOffset, dataLength − 1].
     */
    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        if (!isSeekable()) {
            return new SeekPoints(new SeekPoint(0L, this.dataStart + this.dataOffset));
        }
        long clampedTime = ByteUtil.constrainValue(timeUs, 0L, this.dataSize);
        double percent = (clampedTime * 100.0d) / this.dataSize;
        double scaledPosition = 0.0d;
        if (!(percent <= 0.0d)) {
            if (percent >= 100.0d) {
                scaledPosition = 256.0d;
            } else {
                int index = (int) percent;
                long[] table = (long[]) Assertions.checkNotNull(this.brisaVio);
                double lower = table[index];
                // Entry 99 interpolates toward 256, the end of the data.
                scaledPosition = lower + ((percent - index) * ((index == 99 ? 256.0d : table[index + 1]) - lower));
            }
        }
        return new SeekPoints(new SeekPoint(clampedTime, this.dataStart + ByteUtil.constrainValue(Math.round((scaledPosition / 256.0d) * this.dataLength), this.dataOffset, this.dataLength - 1)));
    }

    @Override
    public boolean isSeekable() {
        return this.brisaVio != null;
    }

    @Override
    public long getStartPosition() {
        return this.dataStart + this.dataOffset;
    }

    @Override
    public long getDurationUs() {
        return this.endPosition;
    }

    /**
     * Reverse of getSeekPoints. It scales the relative position to 0–256, takes an index from
     * ByteUtil.binarySearchFloor and interpolates between that index's percentage offset and the
     * next one's. In the example, position dataStart + 62,000 scales to 62; if the index is 25,
     * the fraction is 0.5 and the result is 2,550,000.
     */
    @Override
    public long getTimeUs(long position) {
        long upperValue;
        long relativePosition = position - this.dataStart;
        if (!isSeekable() || relativePosition <= this.dataOffset) {
            return 0L;
        }
        long[] table = (long[]) Assertions.checkNotNull(this.brisaVio);
        double scaledPosition = (relativePosition * 256.0d) / this.dataLength;
        int index = ByteUtil.binarySearchFloor(table, (long) scaledPosition, true, true);
        long offsetForPercent = getOffsetForPercent(index);
        long lowerValue = table[index];
        int nextIndex = index + 1;
        long nextOffsetForPercent = getOffsetForPercent(nextIndex);
        if (index == 99) {
            upperValue = 256;
        } else {
            upperValue = table[nextIndex];
        }
        double fraction = 0.0d;
        // Equal neighbouring entries would divide by zero, so the fraction stays 0 and the lower
        // offset is used.
        if (lowerValue != upperValue) {
            fraction = (scaledPosition - lowerValue) / (upperValue - lowerValue);
        }
        return offsetForPercent + Math.round(fraction * (nextOffsetForPercent - offsetForPercent));
    }

    @Override
    public int getFrameSize() {
        return this.frameSize;
    }

    @Override
    public long getDataSize() {
        return this.dataSize;
    }
}
