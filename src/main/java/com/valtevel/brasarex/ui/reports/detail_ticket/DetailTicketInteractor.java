/*
 * Connects the ticket detail screen to the local cache and to the remote ticket and signing
 * services. Read methods synchronously take cached JSON from DbHelper, keyed by the logged-in user
 * and the ticket, and parse it. Request methods build a URL from the session id, app language and
 * version code, start the view's loading indicator and pass this object as the listener. The
 * ticket callbacks store the raw reply back in the cache, and every callback hands its result to
 * the attached TicketDetailView and ends the loading. No request is sent without a logged-in user,
 * and callbacks do nothing, not even cache writes, while no view is set.
 */
package com.valtevel.brasarex.ui.reports.detail_ticket;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.ActionTicket;
import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseCheckSignStatus;
import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.dto.response.ResponseInitDigitalSign;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.dto.response.ResponseVerifierInfoUser;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.WriteDocumentException;

import app.api.requests.NotifyLoader;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.pin.ResetPinRequest;
import app.sign.CheckSignStatusApi;
import app.sign.InitDigitalSignApi;
import app.sign.VerifierInfoApi;
import app.storage2.StorageDocumentController;
import app.ticket.TicketActionRequest;
import app.ticket.TicketByIdRequest;
import app.ticket.TicketFileFetcher;
import app.ticket.TicketItemBundleFetcher;
import app.ticket.TicketItemKeyFetcher;
import app.ticket.TicketItemRequest;
import app.ticket.TicketItemWithSourceFetcher;
import app.ticket.TicketItemWithTextFetcher;

import ticket.ui.TicketDetailView;
import ticket.ui.TicketView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Every request passes this same instance as its listener, so all replies arrive in the callback
 * methods at the bottom, and those methods share the single view field.
 */
class DetailTicketInteractor implements TicketView, TicketActionRequest.TicketActionCallback,
        TicketByIdRequest.TicketByIdCallback, TicketItemKeyFetcher.ItemKeyCallback,
        TicketItemBundleFetcher.ItemBundleCallback, TicketItemWithTextFetcher.ItemWithTextCallback,
        TicketItemWithSourceFetcher.ItemWithSourceCallback, TicketItemRequest.TicketItemCallback,
        NotifyLoader.NotifyCallback, TicketFileFetcher.TicketFileCallback, VerifierInfoApi.VerifierInfoListener,
        InitDigitalSignApi.InitDigitalSignListener, CheckSignStatusApi.CheckSignStatusListener,
        ResetPinRequest.Listener {

    /**
     * Kept as an Activity because the constructor casts the given Context. It supplies the
     * language and version code for each URL and the context for saving downloaded files.
     */
    private final Activity activity;
    /**
     * Raw JSON from the most recent findTicket or getTicketById call. Each call overwrites it, and
     * it becomes null when the cache has no entry.
     */
    private String ticketJson;
    /**
     * Null until setDetailView is called. Each callback checks it and drops its result while it is
     * null.
     */
    private TicketDetailView view;
    private final DbHelper storage;

    public DetailTicketInteractor(Context context) {
        // Throws ClassCastException if the given context is not an Activity.
        activity = (Activity) context;

        storage = DbHelper.getInstance(context);
    }

    // region setter
    @Override
    public void setDetailView(TicketDetailView view) {
        this.view = view;
    }
    // endregion

    // region getter
    @Override
    public ResponseLogin getUserData() {
        // Looked up again on every call, so each operation sees the current login. A null result
        // turns request methods into no-ops and read methods into their default values.
        return ResponseLogin.getInstance(activity);
    }
    // endregion

    @Override
    public ResponseTicketItem findTicket(String guid, int levelId) {
        ResponseLogin userData = getUserData();
        // The caller gets this empty item back when there is no user, the cache has no entry or
        // parsing fails.
        ResponseTicketItem response = new ResponseTicketItem();

        if (userData != null) {
            // Reads the level-specific entry, which only onItemKeyLoaded, onItemBundleLoaded and
            // onItemWithSourceLoaded write. Data exists here only after one of those replies
            // arrived while a view was attached.
            String value = storage.getValue(CacheKeys.ticketLevelKey(userData.getId(), guid, levelId));
            this.ticketJson = value;

            if (ticketJson != null) {
                try {
                    response = JsonResponseParser.parseTicketItem(ticketJson);
                } catch (HappyException err) {
                    // A malformed cache entry is only logged, and the empty item created above is
                    // returned.
                    Logger.error("DetailTicketInteractor", "json parse", err);
                }
            }
        }

        return response;
    }

    @Override
    public boolean isLoading() {
        // Answers from the cached profile settings. It returns true only when a user exists, the
        // stored profile parses and it reports a security PIN. No user or a parse error gives
        // false.
        ResponseLogin userData = getUserData();

        if (userData != null) {
            String value = storage.getSetting(userData.getId());

            try {
                return JsonResponseParser.parseProfileResponse(value).hasSecurityPin();
            } catch (HappyException err) {
                Logger.error("DetailTicketInteractor", "json parse", err);
            }
        }

        return false;
    }

    @Override
    public ResponseTicketItem getTicketById(String guid) {
        ResponseLogin userData = getUserData();
        ResponseTicketItem response = new ResponseTicketItem();

        if (userData != null) {
            // Reads the plain per-ticket entry, which onTicketLoaded, onItemLoaded and
            // onItemWithTextLoaded write.
            String value = storage.getValue(CacheKeys.ticketKey(userData.getId(), guid));
            ticketJson = value;

            if (ticketJson != null) {
                try {
                    response = JsonResponseParser.parseTicketItem(ticketJson);
                } catch (HappyException err) {
                    Logger.error("DetailTicketInteractor", "json parse", err);
                }
            }
        }

        return response;
    }

    @Override
    public ResponsePreview getPreview(String guid) {
        // The preview key depends only on guid, so this lookup needs no login.
        String value = storage.getValue(CacheKeys.urlMetasKey(guid));
        // Unlike the ticket lookups, the fallback here is null, so callers must handle a missing
        // preview.
        ResponsePreview response = null;

        try {
            response = JsonResponseParser.parsePreview(value);
        } catch (HappyException err) {
            Logger.error("DetailTicketInteractor", "json parse", err);
        }

        return response;
    }

    @Override
    public void setLoading(String ticketGuid, boolean silent) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            // Every request URL carries the session id, the app language and the version code.
            String url = UrlBuilder.ticketByIdUrl(userData.getSessionId(), ticketGuid,
                    ContextUtils.getAppLanguage(activity), ContextUtils.getAppVersionCode(activity));

            // A silent call sends the same request without showing a loading indicator. The reply
            // still calls finishLoading.
            if (view != null && !silent) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }

            TicketByIdRequest.loadTicketById(url, this);
        }
    }

    @Override
    public void updateDocument(String guid, String value, DocumentTicket document) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            String url = UrlBuilder.notifyUrl(userData.getSessionId(), guid, "", value,
                    ContextUtils.getAppLanguage(activity), ContextUtils.getAppVersionCode(activity));

            if (view != null) {
                view.startLoading(SessionStore.getText("SENDING"), false);
            }

            // The document travels in a Bundle under the key "document". The notify callbacks read
            // it back to learn which attachment the reply belongs to.
            Bundle bundle = new Bundle();
            bundle.putSerializable("document", document);

            NotifyLoader.load(url, bundle, this);
        }
    }

    @Override
    public void showTicketList(ArrayList items, int entityId, String initialState, int levelId, String filter) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            String url = UrlBuilder.ticketItemsUrl(userData.getSessionId(), items, entityId, initialState,
                    levelId, filter, ContextUtils.getAppLanguage(activity), ContextUtils.getAppVersionCode(activity));

            if (view != null) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }

            TicketItemRequest.loadTicketItem(url, null, this);
        }
    }

    @Override
    public void showFilteredTicketList(ArrayList items, int entityId, String initialState, int levelId, String filter) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            // Builds exactly the same URL as showTicketList. Only the fetcher used at the end
            // differs.
            String url = UrlBuilder.ticketItemsUrl(userData.getSessionId(), items, entityId, initialState,
                    levelId, filter, ContextUtils.getAppLanguage(activity), ContextUtils.getAppVersionCode(activity));

            if (view != null) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }

            TicketItemBundleFetcher.loadTicketItemWithBundle(url, null, this);
        }
    }

    @Override
    public void refresh() {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            // Requests verifier information for the current session. No ticket identifier goes
            // into this URL.
            String url = UrlBuilder.verifierInfoUrl(userData.getSessionId(),
                    ContextUtils.getAppLanguage(activity), ContextUtils.getAppVersionCode(activity));

            if (view != null) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }

            VerifierInfoApi.getVerifierInfo(url, this);
        }
    }

    @Override
    public void doAction(int processId, String objectId, ActionTicket action, String typeId,
                         int entityId, boolean transition) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            String url = UrlBuilder.ticketActionUrl(userData.getSessionId(), processId, objectId, typeId, entityId,
                    ContextUtils.getAppLanguage(activity), ContextUtils.getAppVersionCode(activity));

            if (view != null) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }

            // The action and transition flag are not part of the URL. They are handed to the
            // request and come back in onActionDone together with the server's fields.
            TicketActionRequest.doTicketAction(url, action, transition, this);
        }
    }

    @Override
    public void showDialog(String entityDesc, String entityId, int processId, int levelId, boolean docImage) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            String url = UrlBuilder.ticketItemWithSourceUrl(userData.getSessionId(), entityDesc, entityId, processId, levelId,
                    docImage, ContextUtils.getAppLanguage(activity), ContextUtils.getAppVersionCode(activity));

            if (view != null) {
                // Shows the "SEND" text instead of "LOADING", as showDetail also does.
                view.startLoading(SessionStore.getText("SEND"), false);
            }

            TicketItemWithSourceFetcher.loadTicketItemWithSource(url, this);
        }
    }

    @Override
    public void showStatus(String objectId, int processId, boolean silent) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            String url = UrlBuilder.ticketItemByKeyUrl(userData.getSessionId(), objectId, processId,
                    ContextUtils.getAppLanguage(activity), ContextUtils.getAppVersionCode(activity));

            // As in setLoading, a silent call skips the loading indicator.
            if (view != null && !silent) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }

            TicketItemKeyFetcher.loadTicketItemByKey(url, this);
        }
    }

    @Override
    public void showDetail(String ticketId, String typeId) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            String url = UrlBuilder.ticketItemWithTextUrl(userData.getSessionId(), ticketId, typeId,
                    ContextUtils.getAppLanguage(activity), ContextUtils.getAppVersionCode(activity));

            if (view != null) {
                view.startLoading(SessionStore.getText("SEND"), false);
            }

            TicketItemWithTextFetcher.loadTicketItemWithText(url, this);
        }
    }

    @Override
    public void openDocument(String operation, DocumentTicket document) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            // The document must be non-null. Its URL is parsed with Uri.parse and sent together
            // with the document's security PIN.
            String url = UrlBuilder.ticketFileUrl(userData.getSessionId(), operation, Uri.parse(document.getUrl()),
                    document.getSecurityPin(), 0, ContextUtils.getAppLanguage(activity), ContextUtils.getAppVersionCode(activity));

            if (view != null) {
                view.startLoading(SessionStore.getText("DOWNLOADING"), false);
            }

            // As in updateDocument, the document is bundled so that onFileDownloaded knows which
            // name to save under and which document to bind.
            Bundle bundle = new Bundle();
            bundle.putSerializable("document", document);

            TicketFileFetcher.downloadTicketFile(url, bundle, this);
        }
    }

    @Override
    public void showMessage(int processId, String signId) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            // processId goes into the URL as its decimal string.
            String url = UrlBuilder.initDigitalSignUrl(userData.getSessionId(), String.valueOf(processId), signId,
                    ContextUtils.getAppLanguage(activity), ContextUtils.getAppVersionCode(activity));

            if (view != null) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }

            InitDigitalSignApi.initDigitalSign(url, this);
        }
    }

    @Override
    public void showError(String signId) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            String url = UrlBuilder.checkSignStatusUrl(userData.getSessionId(), signId,
                    ContextUtils.getAppLanguage(activity), ContextUtils.getAppVersionCode(activity));

            if (view != null) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }

            CheckSignStatusApi.checkSignStatus(url, this);
        }
    }

    @Override
    public void clearInput() {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            String url = UrlBuilder.clearInputUrl(userData.getSessionId(),
                    ContextUtils.getAppLanguage(activity), ContextUtils.getAppVersionCode(activity));

            if (view != null) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }

            // On success the reset listener has the view rebuild its widgets through setupViews.
            ResetPinRequest.send(url, this);
        }
    }

    // Stores the first argument under the key given as second argument
    @Override
    public void showConfirm(String ticketId, String transitionKey) {
        // Writes straight to the cache, with no user check and no network request.
        storage.putValue(transitionKey, ticketId);
    }

    // region Callbacks
    @Override
    public void onVerifierInfo(ResponseVerifierInfoUser response) {
        // Each callback ends the loading indicator that its request started. A reply that arrives
        // after the view was cleared is ignored.
        if (view != null) {
            this.view.finishLoading();
            this.view.showVerifierInfo(response);
        }
    }

    @Override
    public void onTicketLoaded(ResponseTicketItem responseTicketItem, String cacheKey) {
        if(view != null) {
            ResponseLogin userData = getUserData();

            if (userData != null) {
                // The cacheKey argument itself is stored as the value under the plain ticket key,
                // so getTicketById later parses whatever this string holds.
                storage.putValue(CacheKeys.ticketKey(userData.getId(), responseTicketItem.getTicket().getGuid()), cacheKey);
            }
            this.view.showTicketItem(responseTicketItem);
            this.view.finishLoading();
        }
    }

    @Override
    public void onResetPinSuccess(BaseDto callbackData) {
        if (view != null) {
            this.view.finishLoading();
            // After a successful PIN reset the view rebuilds its widgets, and the response data is
            // not shown.
            this.view.setupViews();
        }
    }

    @Override
    public void onInitDigitalSign(ResponseInitDigitalSign response) {
        if (view != null) {
            this.view.finishLoading();
            this.view.showDigitalSignInit(response);
        }
    }

    @Override
    public void onSignStatus(ResponseCheckSignStatus response) {
        if (view != null) {
            this.view.finishLoading();
            this.view.showSignStatus(response);
        }
    }

    @Override
    public void onItemKeyLoaded(ResponseTicketItem response, String fullResponse) {
        if (view != null) {
            // The ticket is shown before it is cached. When a user exists, response.getTicket()
            // must be non-null, because its guid and level form the cache key.
            this.view.showTicketInfo(response);
            ResponseLogin userData = getUserData();

            if (userData != null) {
                storage.putValue(CacheKeys.ticketLevelKey(userData.getId(), response.getTicket().getGuid(), response.getTicket().getLevelId()), fullResponse);
            }

            this.view.finishLoading();
        }
    }

    @Override
    public void onItemBundleLoaded(ResponseTicketItem response, Bundle bundle, String fullResponse) {
        if (view != null) {
            ResponseLogin userData = getUserData();

            // A null or empty guid skips caching, so a reply without a ticket id never creates an
            // entry. The ticket is still bound.
            if (userData != null && !TextUtils.isEmpty(response.getTicket().getGuid())) {
                storage.putValue(CacheKeys.ticketLevelKey(userData.getId(), response.getTicket().getGuid(), response.getTicket().getLevelId()), fullResponse);
            }

            this.view.bindTicket(response);
            this.view.finishLoading();
        }
    }

    @Override
    public void onItemLoaded(ResponseTicketItem response, Bundle bundle, String fullResponse) {
        if (view != null) {
            ResponseLogin userData = getUserData();

            if (userData != null) {
                if (!TextUtils.isEmpty(response.getTicket().getGuid())) {
                    // Same guard as in onItemBundleLoaded, but this writes the plain ticket key
                    // that getTicketById reads.
                    storage.putValue(CacheKeys.ticketKey(userData.getId(), response.getTicket().getGuid()), fullResponse);
                }
            }

            this.view.onTicketLoaded(response);
            this.view.finishLoading();
        }
    }

    @Override
    public void onItemWithTextLoaded(ResponseTicketItem response, String fullResponse) {
        if (view != null) {
            ResponseLogin userData = getUserData();

            if (userData != null) {
                // Caches under the plain ticket key read by getTicketById, then shows the full
                // item.
                storage.putValue(CacheKeys.ticketKey(userData.getId(), response.getTicket().getGuid()), fullResponse);
            }

            this.view.showTicketItem(response);
            this.view.finishLoading();
        }
    }

    @Override
    public void onItemWithSourceLoaded(ResponseTicketItem response, String fullResponse) {
        if (view != null) {
            ResponseLogin userData = getUserData();

            if (userData != null) {
                // Caches under the level key read by findTicket, then updates only the header.
                storage.putValue(CacheKeys.ticketLevelKey(userData.getId(), response.getTicket().getGuid(), response.getTicket().getLevelId()), fullResponse);
            }

            this.view.bindTicketHeader(response);
            this.view.finishLoading();
        }
    }

    @Override
    public void onNotAssignedError(HappyException error) {
        if (view != null) {
            this.view.finishLoading();
            // On this error the view is told to reload the ticket, and no error message is shown.
            this.view.reloadTicket();
        }
    }

    @Override
    public void onFileDownloaded(byte[] response, Bundle bundle) {
        if (view != null) {
            // This is the Bundle built in openDocument. If it holds no document, the bytes are not
            // saved and only the loading ends.
            DocumentTicket document = (DocumentTicket) bundle.getSerializable("document");

            if (document != null) {
                // The result of savePrivate decides the path. True binds the document below, and
                // false reports ERROR_DOWNLOAD_FILE followed by the file name.
                if (!new StorageDocumentController(activity).savePrivate(response, document.getName())) {
                    // failureCall already reports the error and ends loading, so nothing else
                    // is done here.
                    failureCall(new WriteDocumentException(SessionStore.getText("ERROR_DOWNLOAD_FILE") + document.getName() + "\n"));
                    return;
                }

                this.view.bindDocument(document);
            }

            this.view.finishLoading();
        }
    }

    @Override
    public void onNotifySuccess(Bundle bundle) {
        if (view != null) {
            this.view.finishLoading();
            // The document is passed to showAttachment exactly as read from the Bundle built in
            // updateDocument.
            DocumentTicket document = (DocumentTicket) bundle.getSerializable("document");
            this.view.showAttachment(document);
        }
    }

    @Override
    public void onAuthorizationError(Bundle bundle, HappyException error) {
        if (view != null) {
            this.view.finishLoading();
            // On an authorization error the bundled document is opened in the viewer. A missing
            // document just ends the loading.
            DocumentTicket document = (DocumentTicket) bundle.getSerializable("document");

            if (document != null) {
                this.view.showDocumentViewer(document);
            }
        }
    }

    @Override
    public void failureCall(HappyException err) {
        if (view != null) {
            // Used both as the shared failure callback of the requests and directly by
            // onFileDownloaded after a failed save.
            this.view.errorService(err);
            this.view.finishLoading();
        }
    }

    @Override
    public void onActionDone(ResponseGenericFields fields, ActionTicket action, boolean transition) {
        if (view != null) {
            // Returns the action and transition flag that were given to doAction, so the view can
            // continue that step with the fields the server returned.
            this.view.submitGenericFields(fields, action, transition);
            this.view.finishLoading();
        }
    }
    // endregion
}
