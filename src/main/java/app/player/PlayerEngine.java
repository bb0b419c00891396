/*
 * Playback engine contract. Flow and StateFlow getters expose playing state, position, total
 * duration, speed and whether the player runs. Suspending commands load a track, play, pause,
 * seek, set speed and switch the player on or off through runPlayer.
 */
package app.player;

import com.melnenix.core.media.audioplayer.domain.model.AudioTrack;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public interface PlayerEngine {
    Flow getIsPlayingFlow();

    Flow getPlaybackPositionFlow();

    Flow getPlaybackTotalDuration();

    Flow getSpeedFlow(float speed);

    StateFlow isPlayerRunning();

    Object loadTrack(AudioTrack audioTrack, Continuation continuation);

    Object pause(Continuation continuation);

    Object play(Continuation continuation);

    Object runPlayer(boolean running, Continuation continuation);

    Object seekTo(long position, Continuation continuation);

    Object setSpeed(float speed, Continuation continuation);
}
