/*
 * Declares what a document list screen offers: attaching a detail view, saving and showing
 * documents, progress with a percentage, messages, dialogs, toasts, and access to the logged-in
 * user's data.
 */
package document.view;

import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.dto.response.ResponseLogin;

public interface DocumentListView {

    void setView(DocumentDetailView fragmentDocumentDetail);

    void saveDocument(Document attachment, String fileName, String typeFile);

    void showDocument(Document document);

    void showProgress(String message, int percentage);

    void showMessage(String uploadFiles, int status);

    void showDialog(String sent, String successfully);

    void showToast(String textCallService);

    ResponseLogin getUserData();

}
