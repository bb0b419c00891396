/*
 * Extends BaseView with the operations a document upload screen offers. These include selection,
 * editing, refreshing, busy, expanded, visible and checked states, and an empty state. It also
 * covers showing a preview, attachment or detail for a document, and uploading or attaching a file
 * by URI. Errors arrive as a service exception, an alert, a dialog or a plain message.
 */
package document.view;

import android.net.Uri;

import app.base.BaseView;

import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface DocumentUploadView extends BaseView {

    void clearSelection();

    void onSubmit();

    void setEditable(boolean editable);

    void reload();

    void setRefreshing(boolean refreshing);

    void errorService(HappyException e);

    void setEmptyState(boolean visibility);

    void showPreview(Document document);

    void setExpanded(boolean expanded);

    void showAttachment(Document file);

    void showMessageText(String message, String okButton);

    void hideDialog();

    void showAlert(String title, String message);

    void setVisible(boolean visible);

    void uploadFile(Uri uri, Document sourceItem, String finalSelector);

    void setBusy(boolean busy);

    void setSelected(boolean selected);

    void showDetail(Document sourceItem);

    void attachFile(Uri uri, Document document);

    void setChecked(boolean checked);

    void showErrorDialog(String title, String message);

    void showError(String message);
}
