package app.player;

import kotlin.coroutines.Continuation;

import ql0.f_2;

/**
 * Setters use the Kotlin suspend form: a Continuation argument and an Object result.
 */
public interface PlayerSettingsStore {
    f_2 getIsAutoPlaying();

    f_2 getIsLooping();

    f_2 getSpeed();

    Object setIsAutoPlaying(boolean isAutoPlaying, Continuation continuation);

    Object setIsLooping(boolean isLooping, Continuation continuation);

    Object setPlayerSpeed(float speed, Continuation continuation);
}
