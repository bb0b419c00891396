/*
 * Player preferences for auto-play, looping and speed, each readable as a Flow and written through
 * a suspending setter that takes a Continuation.
 */
package app.player;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface PlayerSettingsStore {
    Flow getIsAutoPlaying();

    Flow getIsLooping();

    Flow getSpeed();

    Object setIsAutoPlaying(boolean isAutoPlaying, Continuation continuation);

    Object setIsLooping(boolean isLooping, Continuation continuation);

    Object setPlayerSpeed(float speed, Continuation continuation);
}
