/*
 * Notifies a listener when a document is selected or removed, or when the filter changes.
 */
package app.dalravo;

import com.valtevel.brasarex.beans.Document;

public interface DocumentCallback {
    void onDocumentSelected(Document document);

    /**
     * Filtrar por
     */
    void onFilterChanged(String filter);

    void onDocumentRemoved(Document document);
}
