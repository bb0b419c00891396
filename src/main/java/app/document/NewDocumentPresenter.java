/*
 * Drives the new-document form. It reads the category from the launching intent, opens a picker
 * chosen by that category, uploads the picked file, and submits the title, category and uploaded
 * URL. Each new upload replaces documentUrl and queues the previous URL in pendingFiles. That
 * queue goes out as a remove-files request once the document is saved. It is both the
 * UploadListener of its DocumentUploader and the upload callback of AudioUploadTask.
 */
package app.document;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.AndroidApplication;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.DataRemoveFiles;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.dialogs.DialogHelper;
import app.network.http.ApiClient;
import app.storage2.AudioUploadTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.media.ProfileRecord;

public class NewDocumentPresenter implements UploadListener,
        AudioUploadTask.UploadCallback {

    private final NewDocumentView view;
    private final DocumentUploader uploader;

    private Category category;
    private String documentUrl;
    /**
     * URLs of uploads that were replaced or attached, later sent through uploader.uploadFiles.
     */
    private DataRemoveFiles pendingFiles = new DataRemoveFiles();

    public NewDocumentPresenter(NewDocumentView view, Intent intent) {
        this.view = view;
        this.uploader = new DocumentUploader(view.getActivity());
        // Registered in the constructor so that the loading, error and completion callbacks from
        // every later call reach this presenter.
        uploader.setListener(this);
        loadCategory(intent);
    }

    /**
     * Returns an empty string when the form is valid, and one line per missing field otherwise.
     * For example, an empty title and no file give two lines.
     */
    private String buildErrorMessage() {
        StringBuffer sb = new StringBuffer();

        if (view.getTitleField().length() == 0) {
            sb.append(SessionStore.getText("NEW_DOCUMENT_ERROR_TITLE"));
            sb.append("\n");
        }

        if (view.getSelectedFileUri() == null) {
            sb.append(SessionStore.getText("NEW_DOCUMENT_ERROR_DOCUMENT"));
            sb.append("\n");
        }

        return sb.toString();
    }

    private void loadCategory(Intent intent) {
        // The intent must carry a "category" extra, because submit and openGallery call methods on
        // this field.
        category = (Category) intent.getSerializableExtra("category");
    }

    @Override
    public void onUploadComplete() {
        // Once the document is saved, superseded uploads are sent for removal, then the screen
        // ends.
        uploader.uploadFiles(pendingFiles);
        view.finishLoading();
        view.closeScreen();
    }

    public void uploadSelectedDocument() {
        if (view.getSelectedFileUri() != null) {
            uploader.uploadFromUri(view.getSelectedFileUri(), this);
        }
    }

    public void attachDocument() {
        // Queues the current upload itself, then sends the whole queue for removal.
        pendingFiles.addDocument(documentUrl);
        uploader.uploadFiles(pendingFiles);
    }

    @Override
    public void errorService(HappyException ex) {
        view.errorService(ex);
    }

    public void submit() {
        String errorMsg = buildErrorMessage();

        // An empty message means both the title and the file checks passed.
        if (errorMsg.length() == 0) {
            uploader.sendDocument(category.getId(),
                    view.getTitleField().getText().toString(),
                    documentUrl, category.getExternalId());
        } else {
            DialogHelper.showMessage(
                    (BaseActivity) view.getActivity(),
                    SessionStore.getText("FORM_ERROR_MSG") + "\n\n"
                            + SessionStore.getText("ERROR"),
                    errorMsg);
        }
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    /**
     * True when a file is selected or the title is non-empty.
     */
    public boolean hasContent() {
        boolean hasTitle = view.getTitleField().getText().length() > 0;
        if (view.getSelectedFileUri() != null) {
            return true;
        }
        return hasTitle;
    }

    public void openGallery() {
        AndroidApplication.instanceCount = 1;
        // A gallery type of 1 opens the gallery, 2 opens the document picker, and any other value
        // opens the camera.
        if (category.getGalleryType() == 1) {
            view.openGallery();
            return;
        }
        if (category.getGalleryType() == 2) {
            view.openDocumentPicker();
            return;
        }
        view.openCamera();
    }

    @Override
    public void onUploadProgress(long progress) {
    }

    @Override
    public void startLoading(String text, boolean loginCall) {
        view.showLoading(text);
    }

    @Override
    public void onUploadFinished(ProfileRecord profileRecord) {
        List<String> imageExtensions = new ArrayList<>(Arrays.asList("jpg", "jpeg", "png", "gif"));
        if (profileRecord.getUploadFile() != null) {
            // The extension is the text after the last dot, lower-cased. For example,
            // ".../Report.PDF" gives "pdf". A URL with no dot yields the whole string, since
            // lastIndexOf returns -1 and the substring starts at 0.
            String fileExt = profileRecord.getUploadFile().getFileUrl()
                    .substring(profileRecord.getUploadFile().getFileUrl().lastIndexOf(".") + 1).toLowerCase();
            if (imageExtensions.contains(fileExt)) {
                view.showDocument(profileRecord.getUploadFile().getFileUrl(),
                        profileRecord.getUploadFile().getFileUrl());
            } else {
                // Non-image files are shown with an icon named after their extension
                view.showDocument(ApiClient.storageUrl() + fileExt + ".png",
                        profileRecord.getUploadFile().getFileUrl());
            }
            // The earlier upload is queued before it is overwritten, so it can be removed once the
            // document is saved.
            if (!TextUtils.isEmpty(documentUrl)) {
                pendingFiles.addDocument(documentUrl);
            }
            documentUrl = profileRecord.getUploadFile().getFileUrl();
        } else {
            // Reached when the upload result carries no file.
            view.showNoFileError();
        }
    }
}
