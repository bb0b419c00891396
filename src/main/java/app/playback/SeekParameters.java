/*
 * Holds two non-negative microsecond tolerances that bound how far a seek may move before or after
 * the requested position. resolveSyncPosition takes a target and two candidate sync positions and
 * picks the one to use, and the shared constants cover exact, previous, next and nearest choices.
 */
package app.playback;

import androidx.annotation.Nullable;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

public final class SeekParameters {

    public static final SeekParameters ZERO = new SeekParameters(/* toleranceBeforeUs= */ 0, /* toleranceAfterUs= */ 0);
    public static final SeekParameters MAX_BOTH = new SeekParameters(Long.MAX_VALUE, Long.MAX_VALUE);   // Previous/Next sync 사이에서 가장 가까운 키프레임으로 이동
    public static final SeekParameters PREVIOUS_SYNC = new SeekParameters(Long.MAX_VALUE, 0);   // 지정한 위치 이전 키프레임으로 이동
    public static final SeekParameters NEXT_SYNC = new SeekParameters(0, Long.MAX_VALUE);   // 지정한 위치 이후 키프레임으로 이동
    public static final SeekParameters EXACT = ZERO;    // 지정한 위치로 정확히 이동
    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    /**
     * Negative tolerances throw IllegalArgumentException, so every window contains positionUs
     * itself.
     */
    public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
        Assertions.checkArgument(toleranceBeforeUs >= 0);
        Assertions.checkArgument(toleranceAfterUs >= 0);
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }

    public long resolveSyncPosition(
            long positionUs,
            long firstSyncUs,
            long secondSyncUs
    ) {
        // With both tolerances zero the window is the single point positionUs, so it is returned
        // directly.
        if (toleranceBeforeUs == 0 && toleranceAfterUs == 0) {
            return positionUs;
        }
        // 오버플로우 없이 안전하게 sub/add 수행
        long minPositionUs = Util.subtractWithOverflowDefault(positionUs, toleranceBeforeUs, Long.MIN_VALUE);
        // Saturating arithmetic clamps the window at Long.MIN_VALUE and Long.MAX_VALUE, so a
        // Long.MAX_VALUE tolerance widens it to the full range instead of wrapping.
        long maxPositionUs = Util.addWithOverflowDefault(positionUs, toleranceAfterUs, Long.MAX_VALUE);
        boolean firstInRange = minPositionUs <= firstSyncUs && firstSyncUs <= maxPositionUs;
        boolean secondInRange = minPositionUs <= secondSyncUs && secondSyncUs <= maxPositionUs;
        // When both fit, the closer one wins and a tie keeps firstSyncUs: position 5000 with syncs
        // 4000 and 7000 gives 4000. With PREVIOUS_SYNC the window is up to 5000, so only 4000 fits
        // and is returned.
        if (firstInRange && secondInRange) {
            return Math.abs((long) (firstSyncUs - positionUs)) > Math.abs((long) (secondSyncUs - positionUs)) ? secondSyncUs : firstSyncUs;
        }
        if (firstInRange) {
            return firstSyncUs;
        }
        if (secondInRange) {
            return secondSyncUs;
        }
        return minPositionUs;
    }
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SeekParameters other = (SeekParameters) o;
        return toleranceAfterUs == other.toleranceAfterUs && toleranceBeforeUs == other.toleranceBeforeUs;
    }
    @Override
    public int hashCode() {
        // Each tolerance is cut to its low 32 bits before combining, so Long.MAX_VALUE contributes
        // -1; equal objects still hash equally.
        return (int) toleranceBeforeUs * 31 + (int) toleranceAfterUs;
    }
}
