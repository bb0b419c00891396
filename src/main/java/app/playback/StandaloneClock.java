package app.playback;

import androidx.media3.common.PlaybackParameters;

import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Util;

public final class StandaloneClock implements PositionTracker {
    private final Clock clock;
    private PlaybackParameters playbackParameters;
    private boolean started;
    private long positionUs;
    private long startTimeMs;

    public StandaloneClock(Clock clock) {
        this.clock = clock;
        this.playbackParameters = PlaybackParameters.DEFAULT;
    }
    @Override
    public long getPositionUs() {
        long positionUs = this.positionUs;
        if (started) {
            long elapsedTimeMs = clock.elapsedRealtime() - startTimeMs;
            if (playbackParameters.speed == 1.0f) {
                positionUs += Util.msToUs(elapsedTimeMs);
            } else {
                positionUs += playbackParameters.getMediaTimeUsForPlayoutTimeMs(elapsedTimeMs);
            }
        }
        return positionUs;
    }
    /** Sets the current position in microseconds. */
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
        if (started) {
            startTimeMs = clock.elapsedRealtime();
        }
    }

    /** Starts the clock. Does nothing if the clock is already started. */
    public void start() {
        if (!started) {
            startTimeMs = clock.elapsedRealtime();
            started = true;
        }
    }

    /** Stops the clock. Does nothing if the clock is already stopped. */
    public void stop() {
        if (started) {
            setPositionUs(getPositionUs());
            started = false;
        }
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        // Store the current position as the new base, in case the playback speed has changed.
        if (started) {
            setPositionUs(getPositionUs());
        }
        this.playbackParameters = playbackParameters;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }
}
