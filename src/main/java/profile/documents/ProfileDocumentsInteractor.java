/*
 * Connects the documents presenter to the network loaders and to the local JSON cache. The
 * presenter registers itself with setCallback, then calls the request methods. Each request method
 * reads the logged-in user, builds a URL from the session id, the app version code and the
 * language, shows a loading message, and passes this object to a loader as its callback. Each
 * callback closes the loading message and forwards its result to the registered view, doing
 * nothing when no view is set. Profile JSON and folder-listing JSON are stored in DbHelper under
 * per-user keys, and getProfile and getDocuments read them back.
 */
package profile.documents;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.requests.FileDownloader;
import app.api.requests.NotifyLoader;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import com.valtevel.brasarex.beans.DocumentProfile;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.UnknownException;

import documents.DocumentDownloader;
import documents.DocumentSender;
import documents.ProfileLoader;

import java.util.ArrayList;

public class ProfileDocumentsInteractor implements DocumentsView, NotifyLoader.NotifyCallback,
        FileDownloader.FileDownloadCallback, DocumentSender.SendCallback,
        DocumentDownloader.DownloadCallback, ProfileLoader.LoadCallback {


    /**
     * Null until setCallback runs; every callback checks it, so results that arrive before
     * registration are dropped.
     */
    private DocumentsCallback view;
    private final DbHelper cache;
    private final Context context;
    /**
     * The three codes are the action types handled in onDocumentActionResult: 0 reports a
     * download, and 1 and 2 both report onFileDeleted, with false and true respectively.
     */
    private final int codeZero = 0;
    private final int codeOne = 1;
    private final int codeTwo = 2;
    /**
     * Holds the raw listing JSON last read by getDocuments; it is null when the cache has no entry
     * for that folder.
     */
    private String lastJson;

    public ProfileDocumentsInteractor(Context context) {
        this.context = context;
        this.cache = DbHelper.getInstance(context);
    }

    @Override
    public void onDocumentOperationSuccess(BaseDto baseDto) {
        if (view != null) {
            view.finishLoading();
            view.onLoadComplete();
        }
    }

    @Override
    public void onNotifySuccess(Bundle data) {
        if (view != null) {
            view.finishLoading();
            // The bundle is the one built in downloadDocument, so "retry_pin" carries that call's
            // openAfterDownload flag back to the view.
            view.onFileUploaded((DocumentProfile) data.getSerializable("document"),
                    data.getBoolean("retry_pin"));
        }
    }

    @Override
    public void onProfileResult(ResponseProfile result, String json) {
        if (view != null) {
            view.finishLoading();
            // A missing result or any status other than 1 is reported as a generic
            // UnknownException instead of a profile.
            if (result == null || result.getStatus() != 1) {
                UnknownException error = new UnknownException();
                view.errorService(error);
            } else {
                view.onProfileLoaded(result, json);
            }
        }
    }

    @Override
    public void onDocumentsReceived(ArrayList<DocumentProfile> documents, Bundle data,
                                    String json) {
        if (view != null) {
            view.finishLoading();
            // An empty listing neither reaches the view nor replaces the cache, so the previously
            // cached listing for that folder stays in place.
            if (!documents.isEmpty()) {
                DocumentProfile folder = (DocumentProfile) data.getSerializable("document");
                ResponseLogin user = getUserData();
                view.onFolderLoaded(folder, documents);
                if (folder != null && user != null) {
                    // Same key scheme that getDocuments reads, built from the folder's container
                    // and the user id, so the next getDocuments call returns this JSON.
                    String key = CacheKeys.documentsKey(folder.getContainer(), user.getId());
                    cache.putValue(key, json);
                }
            }
        }
    }

    @Override
    public void onDocumentActionResult(int actionType, Bundle data) {
        if (view != null) {
            view.finishLoading();
            // Code 0 reports a download with both flags true; codes 1 and 2 differ only in the
            // flag passed to onFileDeleted.
            if (actionType == codeZero) {
                view.onFileDownloaded((DocumentProfile) data.getSerializable("document"), true, true);
            } else if (actionType == codeOne) {
                view.onFileDeleted((DocumentProfile) data.getSerializable("document"), false);
            } else if (actionType == codeTwo) {
                view.onFileDeleted((DocumentProfile) data.getSerializable("document"), true);
            }
        }
    }

    @Override
    public void onDocumentUpdated(DocumentProfile document, boolean openAfter) {
        if (view != null) {
            view.finishLoading();
            view.onFileSent(document, openAfter);
        }
    }

    @Override
    public void reset() {
        // Without a logged-in user nothing is requested and no loading message is shown.
        ResponseLogin user = getUserData();
        if (user != null) {
            String sessionId = user.getSessionId();
            String baseUrl = UrlBuilder.buildAppUrl(sessionId,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));
            if (view != null) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }
            ProfileLoader.load(baseUrl, this);
        }
    }

    @Override
    public ResponseProfile getProfile() {
        // Returns the cached profile at once and, when it is incomplete, also starts a fetch whose
        // result arrives later through a callback. Returns null when no user is logged in.
        ResponseLogin user = getUserData();
        if (user != null) {
            String userId = user.getId();
            String key = CacheKeys.profileKey(String.valueOf(userId));
            String json = cache.getValue(key);
            // If the parser throws, this empty instance is returned; it has no id, so the fetch
            // below starts.
            ResponseProfile parsed = new ResponseProfile();
            try {
                parsed = JsonResponseParser.parseProfileResponse(json);
            } catch (HappyException e) {
                Logger.error("ProfileOptionDocumentsInteractor", "json parse", e);
            }
            // Unlike the other request paths, this one calls startLoading without checking view
            // for null.
            if (parsed == null || TextUtils.isEmpty(parsed.getId())) {
                view.startLoading(SessionStore.getText("LOADING"), false);
                String baseUrl = UrlBuilder.buildProfileUrl(userId,
                        user.getSessionId(),
                        ContextUtils.getAppVersionCode(context),
                        ContextUtils.getAppLanguage(context));
                FileDownloader.fetch(baseUrl, this);
            }
            return parsed;
        }
        return null;
    }

    @Override
    public ArrayList getDocuments(String container) {
        ResponseLogin user = getUserData();
        ArrayList result = new ArrayList();
        if (user != null) {
            String userId = user.getId();
            String key = CacheKeys.documentsKey(container, String.valueOf(userId));
            lastJson = cache.getValue(key);
            if (lastJson != null) {
                try {
                    result = JsonResponseParser.parseDocumentProfiles(lastJson);
                } catch (HappyException e) {
                    Logger.error("ProfileOptionDocumentsInteractor", "json parse", e);
                }
            }
        }
        return result;
    }

    @Override
    public void uploadDocument(String container, String fileName, DocumentProfile document,
                               boolean openAfter, boolean downloaded) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String sessionId = user.getSessionId();
            String baseUrl = UrlBuilder.buildDownloadUrl(sessionId, container, fileName,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));
            if (view != null) {
                // The downloaded flag selects the DOWNLOADING or PREPARING message and is also
                // passed on to the downloader.
                String message = downloaded
                        ? SessionStore.getText("DOWNLOADING")
                        : SessionStore.getText("PREPARING");
                view.startLoading(message, false);
            }
            DocumentDownloader.download(baseUrl, document, context, openAfter, downloaded, this);
        }
    }

    @Override
    public void failureCall(HappyException error) {
        if (view != null) {
            view.finishLoading();
            view.errorService(error);
        }
    }

    @Override
    public void downloadDocument(String container, String pin, DocumentProfile document,
                                 boolean openAfterDownload) {
        // Sends the security PIN through the notify endpoint with an empty file name. The caller
        // passes the PIN already hashed.
        ResponseLogin user = getUserData();
        if (user != null) {
            String baseUrl = UrlBuilder.buildNotifyUrl(user.getSessionId(), container, "", pin,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));
            if (view != null) {
                view.startLoading(SessionStore.getText("SENDING"), false);
            }
            Bundle data = new Bundle();
            // The flag is stored under "retry_pin", which is the key onNotifySuccess reads back.
            data.putBoolean("retry_pin", openAfterDownload);
            data.putSerializable("document", document);
            NotifyLoader.load(baseUrl, data, this);
        }
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void setCallback(DocumentsCallback view) {
        this.view = view;
    }

    @Override
    public void openFolder(String json) {
        ResponseLogin user = getUserData();
        // Stores the JSON under the profile key that getProfile reads. The presenter calls this
        // with the profile JSON received in onProfileLoaded.
        String key = CacheKeys.profileKey(user.getId());
        cache.putValue(key, json);
    }

    @Override
    public void sendDocument(String container, String fileName, boolean showLoader,
                             DocumentProfile document) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String sessionId = user.getSessionId();
            String baseUrl = UrlBuilder.buildSendDocumentUrl(sessionId, container, fileName,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));
            // The loading message appears only when showLoader is false; the presenter passes
            // hasLoaded here, so only the first fetch shows it.
            if (view != null && !showLoader) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }
            Bundle data = new Bundle();
            data.putSerializable("document", document);
            DocumentSender.send(baseUrl, data, this);
        }
    }
}
