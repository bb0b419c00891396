/*
 * Turns a notification's post parameters into a wall item URL for the logged-in session and starts
 * WallItemRequest with this presenter as its callback. The outcome is forwarded to the
 * DetailPostView, and every outcome first closes the loading dialog that was opened before the
 * request.
 */
package app.social.presenter;

import android.os.Bundle;

import app.api.requests.WallItemRequest;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWallItem;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * Fetches the post a notification opened and hands it to the screen, which then shows it.
 */
public class DetailPostPresenterImpl implements DetailPostPresenter, WallItemRequest.WallItemCallback {
    private final DetailPostView view;

    public DetailPostPresenterImpl(DetailPostView view) {
        this.view = view;
    }

    @Override
    public void onNotificationOpened(String postId, int eventId, int eventDateId, boolean actionReaction, String processId, String action) {
        ResponseLogin login = ResponseLogin.getInstance(view.getContext());
        // Without a stored login, nothing is requested and no loading dialog is shown.
        if (login == null) {
            return;
        }
        view.showError(SessionStore.getText("LOADING"));
        String url = UrlBuilder.buildWallItemUrl(login.getSessionId(), postId, "", eventId, eventDateId, actionReaction, processId, action,
                ContextUtils.getAppVersionCode(view.getContext()), ContextUtils.getAppLanguage(view.getContext()));
        // The Bundle passed here is a fresh, empty one, and onWallItemLoaded ignores the Bundle it
        // gets back.
        WallItemRequest.request(url, new Bundle(), this);
    }

    @Override
    public void onWallItemLoaded(ResponseWallItem response, Bundle bundle, String raw) {
        view.finishLoading();
        view.onStoryLoaded(response, null);
    }

    @Override
    public void onWallItemFailed(HappyException exc) {
        view.finishLoading();
        view.onStoryLoaded(null, exc);
    }

    /**
     * onWallItemFailed hands its error to onStoryLoaded. This path instead reports through
     * errorService, and onStoryLoaded is not called.
     */
    @Override
    public void failureCall(HappyException exception) {
        view.finishLoading();
        view.errorService(exception);
    }
}
