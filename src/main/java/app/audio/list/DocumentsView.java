/*
 * View contract for a document list: the loading indicator, an empty state, documents delivered
 * through a function of PlaybackMenuState, and autoplay and loop toggles.
 */
package app.audio.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface DocumentsView {
    void showLoading();
    void hideLoading();
    void showEmptyState();
    void showDocuments(Function1<PlaybackMenuState, Unit> documents);
    void toggleAutoPlay();
    void toggleLoop();
}
