/*
 * Screen operations the new-document presenter reads form input from and drives.
 */
package app.document;

import android.net.Uri;
import android.widget.EditText;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseView;

public interface NewDocumentView extends BaseView {
    EditText getTitleField();

    Uri getSelectedFileUri();

    /**
     * The thumbnail is the image shown, and fileUrl is the uploaded file itself.
     */
    void showDocument(String thumbnailUrl, String fileUrl);

    void showNoFileError();

    void showLoading(String text);

    void closeScreen();

    void errorService(HappyException ex);

    void openGallery();

    void openCamera();

    void openDocumentPicker();
}
