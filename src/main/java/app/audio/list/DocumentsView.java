package app.audio.list;

import mi0.l_2;

/**
 * Screen that lists documents and switches between loading, empty and filled states.
 */
public interface DocumentsView {
    void showLoading();
    void hideLoading();
    void showEmptyState();
    void showDocuments(l_2 documents);
}
