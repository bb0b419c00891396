package app.playback;

import t7.h0_2;

import w7.i_2;
import w7.r0_2;

public final class StandaloneClock implements PositionTracker {
    private final i_2 clock;
    private h0_2 playbackParameters;
    private boolean started;
    private long positionUs;
    private long startTimeMs;

    public StandaloneClock(i_2 clock) {
        this.clock = clock;
        this.playbackParameters = h0_2.d;
    }
    @Override
    public long getPositionUs() {
        long positionUs = this.positionUs;
        if (started) {
            long elapsedTimeMs = clock.b() - startTimeMs;
            if (playbackParameters.a == 1.0f) {
                positionUs += r0_2.Q0(elapsedTimeMs);
            } else {
                positionUs += playbackParameters.b(elapsedTimeMs);
            }
        }
        return positionUs;
    }
    /** Sets the current position in microseconds. */
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
        if (started) {
            startTimeMs = clock.b();
        }
    }

    /** Starts the clock. Does nothing if the clock is already started. */
    public void start() {
        if (!started) {
            startTimeMs = clock.b();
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
    public void setPlaybackParameters(h0_2 playbackParameters) {
        // Store the current position as the new base, in case the playback speed has changed.
        if (started) {
            setPositionUs(getPositionUs());
        }
        this.playbackParameters = playbackParameters;
    }

    @Override
    public h0_2 getPlaybackParameters() {
        return playbackParameters;
    }
}
