package app.playback;

import t7.h0_2;

public interface PositionTracker {
    long getPositionUs();
    void setPlaybackParameters(h0_2 playbackParameters);
    h0_2 getPlaybackParameters();
    default boolean isLive() {
        return false;
    }
}
