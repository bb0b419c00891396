/*
 * Declares the email presenter's operations: attach a preview view, read the logged-in user, and
 * send a document by email.
 */
package app.multimedia2;

import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.dto.response.ResponseLogin;

public interface DocumentEmailContract {
    void attachView(DocumentPreviewPresenter view);
    ResponseLogin getUserData();
    void sendDocumentEmail(Document document, String destination, String subject, String path);
}
