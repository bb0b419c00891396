/*
 * Declares the operations a document detail screen offers. These cover empty, content and error
 * states, starting and finishing loading, lifecycle and back-press hooks, and restoring saved
 * state. It also receives a loaded document with its attachment strings and can open a URI or
 * file.
 */
package document.view;

import android.net.Uri;
import android.os.Bundle;

import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface DocumentDetailView {


    void showEmpty();

    void errorService(HappyException e);

    void showContent();

    void onStart();

    void onStop();

    void onDocumentLoaded(Document document, String attachment, String attAchments);

    void onRetry();

    Document getDocument();


    void finishLoading();

    void refresh();

    void restoreState(Bundle savedInstanceState);

    void onBackPressed();

    void clearFields();

    String getUrl();

    void openUri(Uri downloadUri);

    void startLoading(String opening, boolean enableScreenLock);

    void dismissDialog();

    void openFile();

    void showLoadedDocument(Document document);

    void hideKeyboard();

    void closeView();

    void showTitle(String title);
}
