/*
 * Two UI flags, player expanded and podcast screen, exposed as Boolean Flows with suspending
 * setters.
 */
package app.player;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface PlayerUiState {
    Flow<Boolean> isPlayerExpanded();

    Flow<Boolean> isPodcastScreen();

    Object setIsPlayerExpanded(boolean isPlayerExpanded, Continuation continuation);

    Object setIsPodcastScreen(boolean isPodcastScreen, Continuation continuation);
}
