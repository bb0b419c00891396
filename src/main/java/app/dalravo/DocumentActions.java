/*
 * Callbacks for actions on a single document: share with a title and URL, edit, open, download,
 * delete, or show a menu for a view.
 */
package app.dalravo;

import android.view.View;

import com.valtevel.brasarex.beans.Document;

public interface DocumentActions {
    void onDocumentShare(Document document, String shareTitle, String shareUrl);

    void onDocumentEdit(Document document);

    void onDocumentOpen(Document document);

    void onDocumentDownload(Document document);

    void onDocumentMenu(Document document, View view);

    void onDocumentDelete(Document document);
}
