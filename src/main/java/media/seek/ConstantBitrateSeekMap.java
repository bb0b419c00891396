/*
 * Maps a requested time onto evenly spaced segments, assuming every segment spans
 * samplesPerSegment units counted from startTimeUs. The constructor counts the whole segments up
 * to endPosition and derives durationUs from that count. d turns a time into a clamped segment
 * index, then turns that index into a position and, through toTimeUs, back into a time. n reports
 * the stored duration.
 */
package media.seek;

import app.media.extractor.j0_2;
import app.media.extractor.k0_2;

import androidx.media3.common.util.Util;

final class ConstantBitrateSeekMap implements j0_2 {
    private final TrackFormat format;
    private final int bitrate;
    private final long startTimeUs;
    private final long segmentCount;
    private final long durationUs;

    public ConstantBitrateSeekMap(TrackFormat trackFormat, int bitrate, long startTimeUs, long endPosition) {
        this.format = trackFormat;
        this.bitrate = bitrate;
        this.startTimeUs = startTimeUs;
        // Integer division drops a partial trailing segment, e.g. (1000 - 0) / 300 gives 3.
        this.segmentCount = (endPosition - startTimeUs) / trackFormat.samplesPerSegment;
        this.durationUs = this.toTimeUs(this.segmentCount);
    }

    /**
     * Computes segment * bitrate * 1000000 / timescale without overflowing the intermediate
     * product, e.g. segment 2, bitrate 1000 and timescale 48000 give 41666.
     */
    private long toTimeUs(long segment) {
        return Util.scaleLargeTimestamp(segment * this.bitrate, 1000000L, this.format.timescale);
    }

    @Override
    public j0_2.a_2 d(long timeUs) {
        // Dividing by bitrate * 1000000 inverts toTimeUs. The clamp keeps the index within 0 to
        // segmentCount - 1 for negative or past-the-end times.
        long index = Util.constrainValue(this.format.timescale * timeUs / (this.bitrate * 1000000L), 0L, this.segmentCount - 1L);
        long position = this.startTimeUs + this.format.samplesPerSegment * index;
        long seekTimeUs = this.toTimeUs(index);
        k0_2 seekPoint = new k0_2(seekTimeUs, position);
        // The requested time lies after this point: also offer the following one
        if (seekTimeUs < timeUs && index != this.segmentCount - 1L) {
            long nextIndex = index + 1L;
            long nextPosition = this.startTimeUs + this.format.samplesPerSegment * nextIndex;
            long nextTimeUs = this.toTimeUs(nextIndex);
            k0_2 nextSeekPoint = new k0_2(nextTimeUs, nextPosition);
            return new j0_2.a_2(seekPoint, nextSeekPoint);
        }
        return new j0_2.a_2(seekPoint);
    }

    @Override
    public boolean f() {
        return true;
    }

    @Override
    public long n() {
        return this.durationUs;
    }
}
