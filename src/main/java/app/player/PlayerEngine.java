package app.player;

import app.model.AudioTrack;
import kotlin.coroutines.Continuation;

import ql0.f_2;
import ql0.m0_2;

/**
 * Getters return values without suspending; commands use the Kotlin suspend form with a
 * Continuation.
 */
public interface PlayerEngine {
    f_2 getIsPlayingFlow();

    f_2 getPlaybackPositionFlow();

    f_2 getPlaybackTotalDuration();

    /**
     * Unlike the other getters, this one takes the speed as an argument.
     */
    f_2 getSpeedFlow(float speed);

    m0_2 isPlayerRunning();

    Object loadTrack(AudioTrack audioTrack, Continuation continuation);

    Object pause(Continuation continuation);

    Object play(Continuation continuation);

    Object runPlayer(boolean running, Continuation continuation);

    Object seekTo(long position, Continuation continuation);

    Object setSpeed(float speed, Continuation continuation);
}
