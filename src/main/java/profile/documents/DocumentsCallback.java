/*
 * Receives the progress and results of document operations: loading start and end, service errors,
 * loaded profiles and folders, and finished uploads, sends, deletions and downloads, each given
 * the affected DocumentProfile and flags about how the operation went.
 */
package profile.documents;

import com.valtevel.brasarex.beans.DocumentProfile;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface DocumentsCallback {
    void startLoading(String msg, boolean showError);

    void finishLoading();

    void errorService(HappyException ex);

    void onProfileLoaded(ResponseProfile response, String filter);

    void onFolderLoaded(DocumentProfile folder, ArrayList<DocumentProfile> documents);

    void onFileUploaded(DocumentProfile document, boolean hadPassword);

    void onFileSent(DocumentProfile document,
                    boolean openAfter);

    void onFileDeleted(DocumentProfile document, boolean isTypeImage);

    void onFileDownloaded(DocumentProfile document, boolean wasUploaded,
                          boolean isTypeImage);

    void onLoadComplete();

}
