/*
 * Contract for a source of playback position in microseconds with settable playback parameters,
 * reporting not live by default.
 */
package app.playback;

import androidx.media3.common.PlaybackParameters;

public interface PositionTracker {
    long getPositionUs();
    void setPlaybackParameters(PlaybackParameters playbackParameters);
    PlaybackParameters getPlaybackParameters();
    default boolean isLive() {
        return false;
    }
}
