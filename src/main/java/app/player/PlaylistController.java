/*
 * Playlist contract. Observable state covers the selected track, track list, position, URL list
 * and reversed flag. Suspending calls move with next and previous, flip direction with reverse,
 * take a URL through initTrack, and set auto-play, looping, reversal, URLs and tracks.
 */
package app.player;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public interface PlaylistController {
    // Default-argument bridge: bit 0 of the mask selects the default value true
    static Object next$default(PlaylistController controller, boolean userAction, Continuation continuation, int mask, Object marker) {
        // Any non-null marker throws UnsupportedOperationException, so callers of this bridge must
        // pass null.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: next");
        }
        // Example: with mask 1, next(true, …) is called whatever userAction holds; with mask 0,
        // userAction is passed on unchanged.
        return controller.next((mask & 1) != 0 ? true : userAction, continuation);
    }

    Flow getSelectTrack();

    Flow getTrackList();

    StateFlow getTrackPosition();

    StateFlow getTrackUrls();

    Object initTrack(String url, Continuation continuation);

    StateFlow isReversed();

    Object next(boolean userAction, Continuation continuation);

    Object previous(boolean userAction, Continuation continuation);

    Object reverse(Continuation continuation);

    Object setAutoPlaying(boolean autoPlaying, Continuation continuation);

    Object setLooping(boolean looping, Continuation continuation);

    Object setReverse(boolean reversed, Continuation continuation);

    Object setUrls(List urls, Continuation continuation);

    Object updateTracks(List tracks, Continuation continuation);
}
