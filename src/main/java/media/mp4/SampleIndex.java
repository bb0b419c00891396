/*
 * Builds and uses a sync-sample index for one track. While indexing, appendSample records the time
 * and sample number of each sync sample in two parallel growable arrays, and trimArrays shrinks
 * them once indexing ends. Afterwards, seekTo and getSeekPoints search those arrays to map times
 * to sample numbers. readSample pulls the bytes of the current sample, whose size comes from
 * setSampleSize, through the output and then advances readIndex. Sample times are spread evenly:
 * sample n starts at durationUs * n / sampleCount.
 */
package media.mp4;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.Arrays;

import app.media.extractor.j0_2;
import app.media.extractor.k0_2;
import app.media.extractor.o0_2;
import app.media.extractor.q_2;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

final class SampleIndex
{
    /**
     * Sample number of the next sample to read.
     */
    private int readIndex;
    private final long durationUs;
    /**
     * Number of filled slots in timesUs and sampleNumbers.
     */
    private int entryCount;
    private final TrackInfo track;
    private final int primaryCodec;
    private final int secondaryCodec;
    private long[] timesUs;
    private int[] sampleNumbers;
    private int sampleCount;
    private final o0_2 output;
    private int sampleCounter;
    private int sampleSize; // not initted
    private int bytesRemaining; // not initted
    private long firstTimeUs;

    public SampleIndex(int trackNumber, TrackInfo track, o0_2 output) {
        this.track = track;
        int codecType = track.getTrackType();
        // Only track types 1 and 2 are accepted; type 2 also gets a secondary tag, and the others
        // use -1.
        Assertions.checkArgument(codecType == 1 || codecType == 2);
        this.primaryCodec = makeFourCc(trackNumber, codecType == 2 ? 1667497984 : 1651965952);
        this.durationUs = track.getDurationUs();
        this.output = output;
        this.secondaryCodec = codecType == 2 ? makeFourCc(trackNumber, 1650720768) : -1;
        // -1 marks that no sample has been appended yet.
        this.firstTimeUs = -1L;
        this.timesUs = new long[512];
        this.sampleNumbers = new int[512];
        this.sampleCount = track.length;
    }

    // Puts the two-digit track number as ASCII in the low bytes of the given tag.
    private static int makeFourCc(int trackNumber, int primaryCodec) {
        // For track 7, '0' (48) goes in the low byte and '7' (55) in the next byte, both ORed into
        // the tag; only numbers 0 to 99 give two digits.
        return ((trackNumber/10 + '0') |
                (trackNumber%10 + '0') << 8 |
                primaryCodec);
    }

    public void appendSample(long currentFrameTimeUs, boolean isSyncSample) {
        if(this.firstTimeUs == -1L) {
            this.firstTimeUs = currentFrameTimeUs;
        }

        if(isSyncSample) {
            if(this.entryCount == this.sampleNumbers.length) {
                // Grows by half when full, for example from 512 to 768 slots.
                this.timesUs = Arrays.copyOf(this.timesUs, this.timesUs.length * 3 / 2);
                this.sampleNumbers = Arrays.copyOf(this.sampleNumbers, this.sampleNumbers.length * 3 / 2);
            }

            this.timesUs[this.entryCount] = currentFrameTimeUs;
            this.sampleNumbers[this.entryCount] = this.sampleCounter;
            ++this.entryCount;
        }

        // Counts every sample, sync or not, so the stored sample numbers rise strictly.
        ++this.sampleCounter;
    }

    private long sampleTimeUs(int sampleNumber) {
        // Multiplies before dividing, in long arithmetic: 10,000,000 us over 250 samples puts
        // sample 1 at 40,000 us.
        return this.durationUs * sampleNumber / this.sampleCount;
    }

    private k0_2 seekPointAt(int index) {
        return new k0_2(this.sampleNumbers[index] * this.getSampleDurationUs(),
                this.timesUs[index]);
    }

    public void advanceReadIndex() {
        ++this.readIndex;
    }

    public void trimArrays() {
        this.timesUs = Arrays.copyOf(this.timesUs, this.entryCount);
        this.sampleNumbers = Arrays.copyOf(this.sampleNumbers, this.entryCount);
        // When isValidCodec holds, the track's sampleSize is non-zero and entries exist, the
        // denominator becomes the entry count, which rescales every sample time.
        if(this.isValidCodec() && this.track.sampleSize != 0) {
            if(this.entryCount > 0) {
                this.sampleCount = this.entryCount;
            }
        }

    }

    public long getDurationUs() {
        return this.sampleTimeUs(this.readIndex);
    }

    public long getSampleDurationUs() {
        return this.sampleTimeUs(1);
    }

    public j0_2.a_2 getSeekPoints(long currentTime) {
        if(this.entryCount == 0) {
            // With no entries, the only seek point is at 0 with the first appended time.
            return new j0_2.a_2(new k0_2(0L, this.firstTimeUs));
        }
        else {
            int targetSampleNumber = (int)(currentTime / this.getSampleDurationUs());
            // Finds the last sync sample at or before the target, or index 0 if there is none. For
            // example, target 2 with entries {0, 25} gives index 0, and the seek points are
            // samples 0 and 25.
            int index = Util.binarySearchFloor(this.sampleNumbers, targetSampleNumber, true, true);
            if(this.sampleNumbers[index] == targetSampleNumber) {
                return new j0_2.a_2(this.seekPointAt(index));
            }
            else {
                k0_2 point1 = this.seekPointAt(index);
                ++index;
                if(index < this.timesUs.length) {
                    k0_2 point2 = this.seekPointAt(index);
                    return new j0_2.a_2(point1, point2);
                }
                else {
                    return new j0_2.a_2(point1);
                }
            }
        }
    }

    public boolean matchesCodec(int codec) {
        return this.primaryCodec == codec || this.secondaryCodec == codec;
    }

    public boolean isValidCodec() {
        return (this.primaryCodec & 0x62770000) == 1651965952;
    }

    public boolean isKeyframe() {
        return Arrays.binarySearch(this.sampleNumbers, this.readIndex) >= 0;
    }

    public boolean readSample(q_2 sourceInput) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        // The value returned by f is subtracted, so one sample may take several calls before
        // bytesRemaining reaches zero.
        this.bytesRemaining -= this.output.f(sourceInput, this.bytesRemaining, false);
        boolean isSpin = this.bytesRemaining == 0;
        if(isSpin) {
            // A zero-size sample skips the call to d but still advances readIndex.
            if(this.sampleSize > 0) {
                this.output.d(this.getDurationUs(), this.isKeyframe() ? 1 : 0, this.sampleSize, 0, null);
            }

            this.advanceReadIndex();
        }

        return isSpin;
    }

    public void setSampleSize(int sampleSize) {
        this.bytesRemaining = this.sampleSize = sampleSize;
    }

    public void seekTo(long currentTime) {
        if(this.entryCount == 0) {
            this.readIndex = 0;
        }
        else {
            // Moves to the last sync sample whose time is at or before currentTime, or to the
            // first entry if there is none.
            int index = Util.binarySearchFloor(this.timesUs, currentTime, true, true);
            this.readIndex = this.sampleNumbers[index];
        }
    }

}
