package app.player;

import kotlin.coroutines.Continuation;

import ql0.f_2;

/**
 * Setters use the Kotlin suspend form, taking a Continuation and returning Object.
 */
public interface PlayerUiState {
    f_2 isPlayerExpanded();

    f_2 isPodcastScreen();

    Object setIsPlayerExpanded(boolean isPlayerExpanded, Continuation continuation);

    Object setIsPodcastScreen(boolean isPodcastScreen, Continuation continuation);
}
