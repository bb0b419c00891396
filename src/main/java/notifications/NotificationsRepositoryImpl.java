/*
 * Bridges the presenter to local storage and the notification web requests. Synchronous calls
 * return cached data or start requests with this object as the callback. Responses come back
 * through the callback methods, which store the list's hash per user and status and hand the data
 * to the presenter. Every operation first looks up the logged-in user and does nothing without
 * one, and while no presenter is linked through attachView every response is ignored.
 */
package notifications;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import app.api.requests.NotificationsRequest;
import app.api.requests.ReadAllNotificationsRequest;
import app.api.requests.NotificationListRequest;

import app.chat2.NotificationsRequests;

import tracking.BackPressTracker;

public class NotificationsRepositoryImpl implements NotificationsDataSource,
        NotificationListRequest.NotificationsCallback,
        ReadAllNotificationsRequest.NotificationsCallback,
        NotificationsRequest.NotificationsCallback,
        NotificationsRequests.NotificationsCallback{

    private final DbHelper prefs;
    private final Context context;
    private NotificationsPresenter presenter;

    public NotificationsRepositoryImpl(Context context) {
        this.context = context;
        // Shared DbHelper instance used for hashes, counts and cached lists.
        this.prefs = DbHelper.getInstance(context);
    }

    /**
     * Shared by three callbacks. finishLoading runs on every response while a presenter is
     * attached, even a null one, and only non-null data updates the hash and the list.
     */
    private void handleResponse(ResponseNotifications response, int status, String hash) {

        if(presenter != null) {
            presenter.finishLoading();

            if (response != null) {

                ResponseLogin user = getUserData();
                if(user != null) {
                    prefs.putValue(CacheKeys.notificationsHash(user.getId(), status), hash);
                }

                // setNotifications stores the data and rebuilds the list.
                presenter.setNotifications(response);
            }
        }
    }

    @Override
    public void onNotifications(ResponseNotifications response, String hash, Bundle data) {

        ResponseLogin user = getUserData();
        // The type key is set by loadCachedNotifications to the requested status.
        int status = data.getInt("type");

        // Without a user nothing runs, not even finishLoading.
        if (user != null) {

            String localHash = prefs.getValue(CacheKeys.notificationsHash(user.getId(), status));

            if(presenter != null){
                // The list is replaced only when its hash differs from the stored one, so an
                // unchanged server list is not redrawn; the change notice and finishLoading run
                // either way.
                if(!hash.equals(localHash) && response != null){
                    prefs.putValue(CacheKeys.notificationsHash(user.getId(), status), hash);
                    presenter.updateNotifications(response);
                }

                presenter.notifyDataChanged();
                presenter.finishLoading();
            }
        }
    }

    @Override
    public void onNotifications2(ResponseNotifications response, String hash, int status) {
        this.handleResponse(response, status, hash);
    }

    @Override
    public void onNotifications(ResponseNotifications response, String hash, int status) {
        this.handleResponse(response, status, hash);
    }

    @Override
    public void attachView(NotificationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(HappyException error) {
        // Errors are reported to the view and the loading state ends, whereas failureCall only
        // ends the loading state.
        if(presenter != null){
            presenter.errorService(error);
            presenter.finishLoading();
        }
    }

    @Override
    public void markRead(String id, boolean isRead, int status) {
        ResponseLogin user = getUserData();
        if( user != null ) {
        // Single-id marking uses the NotificationsRequests API, unlike markReadIds.
        NotificationsRequests.fetchNotifications(UrlBuilder.buildMarkReadUrl(user.getSessionId(), id,
                isRead, ContextUtils.getAppLanguage(context), ContextUtils.getAppVersionCode(context)), status , this);
        }
    }

    @Override
    public void saveNotificationCount(final String countText) {
        final ResponseLogin user = getUserData();
        if( user != null ) {

            // The count is kept per user, then the back-press tracker is refreshed.
            prefs.putValue(CacheKeys.notificationNoReadKey(user.getId()),
                    countText);

            BackPressTracker.refresh();
        }
    }

    @Override
    public void markAllAsRead(int status) {
        ResponseLogin user = getUserData();
        if( user != null ) {
            ReadAllNotificationsRequest.request(UrlBuilder.buildReadAllUrl(user.getSessionId(), ContextUtils.getAppLanguage(context), ContextUtils.getAppVersionCode(context)),
                    status, this);
        }
    }

    @Override
    public void markReadIds(String[] ids, boolean isRead, int status) {
        ResponseLogin user = getUserData();
        if( user != null ) {
            NotificationsRequest.fetchNotifications(UrlBuilder.buildMarkReadIdsUrl(user.getSessionId(), ids, isRead,
                    ContextUtils.getAppLanguage(context), ContextUtils.getAppVersionCode(context)), status, this);
        }
    }

    @Override
    public ResponseNotifications loadCachedNotifications(int status) {
        // Stays null when no user is logged in.
        ResponseNotifications response = null;

        ResponseLogin user = getUserData();
        if( user != null ) {
            // The cached list is returned at once while the request below runs; the Bundle carries
            // the status so the Bundle-based onNotifications can read it back.
            response = prefs.getNotifications(user.getId(), status);

            String url = UrlBuilder.buildNotificationsUrl(user.getSessionId(), status,
                    ContextUtils.getAppLanguage(context), ContextUtils.getAppVersionCode(context));

            Bundle data = new Bundle();
            data.putInt("type", status);

            NotificationListRequest.getNotifications(url, data, this);
        }

        return response;
    }

    @Override
    public void failureCall(HappyException e) {
        if(presenter != null){
            presenter.finishLoading();
        }
    }

    @Override
    public ResponseLogin getUserData() {
        // Looked up on each call rather than kept in a field.
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void onNotificationsLoaded(ResponseNotifications response, String hash, int status) {
        this.handleResponse(response, status, hash);
    }
}
