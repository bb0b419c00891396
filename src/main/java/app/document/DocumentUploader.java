/*
 * Handles the server calls behind the new-document screen. sendDocument builds a new-document URL
 * from the stored session and fetches it, and the result returns through onItemLoaded or
 * failureCall to the UploadListener. uploadFiles sends a remove-files request for queued URLs, and
 * uploadFromUri starts an AudioUploadTask for a picked file. Each public action first reads the
 * stored login and does nothing when there is none. The listener is set after construction, so
 * every callback checks it for null.
 */
package app.document;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.valtevel.brasarex.beans.DataRemoveFiles;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.DbHelper;
import app.documents.service.DocumentRemover;
import app.documents.service.ItemFetcher;
import app.storage2.AudioUploadTask;

import app.mvp.BasePresenter;

public class DocumentUploader implements BasePresenter, ItemFetcher.ItemListener {

    private final Context context;
    private UploadListener listener;
    /**
     * Obtained once per instance from the shared DbHelper, though no method here reads it.
     */
    private final DbHelper sessionStore;

    public DocumentUploader(Context context) {
        this.context = context;
        this.sessionStore = DbHelper.getInstance(context);
    }

    @Override
    public void onItemLoaded(BaseDto dto) {
        // On success completion is reported before loading ends, so the presenter can queue its
        // cleanup before the spinner is hidden.
        if (listener != null) {
            listener.onUploadComplete();
            listener.finishLoading();
        }
    }

    public void uploadFiles(DataRemoveFiles removedFiles) {
        ResponseLogin session = getUserData();
        // Skips the request when nobody is logged in or nothing has been queued.
        if (session != null && removedFiles.hasData()) {
            String url = UrlBuilder.buildRemoveFilesUrl(removedFiles, session.getSessionId(),
                    "document", ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));
            // Passes a null callback, so the outcome of the removal is never reported to the
            // listener.
            DocumentRemover.removeDocument(url, null);
        }
    }

    public void sendDocument(String documentId, String title, String docUrl, String externalId) {
        ResponseLogin session = getUserData();
        if (session != null) {
            String url = UrlBuilder.buildNewDocumentUrl(session.getSessionId(), documentId,
                    title, docUrl, externalId,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

            if (listener != null) {
                // The second argument marks this as not being a login call.
                listener.startLoading(SessionStore.getText("SENDING"), false);
            }

            ItemFetcher.fetchItem(url, this);
        }
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public void uploadFromUri(Uri uri, AudioUploadTask.UploadCallback callback) {
        ResponseLogin session = getUserData();
        if (session != null) {
            // The context must be an Activity or this cast throws ClassCastException.
            AudioUploadTask task = new AudioUploadTask((Activity) context, callback,
                    session.getSessionId(), ContextUtils.getAppVersionCode(context));
            task.execute(uri, "document", null);
        }
    }

    @Override
    public void failureCall(HappyException ex) {
        if (listener != null) {
            listener.errorService(ex);
            listener.finishLoading();
        }
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }
}
