/*
 * Sends an event request to the server. sendEvent builds a URL from the session id, story id,
 * request fields and the app's version code and language, shows a sending message, and asks
 * StoryRequest to fetch it with this object as callback. The callback reports success as onSaved,
 * or failure as an error followed by finishLoading, to the LoadingView set through setView.
 */
package eventform;

import android.content.Context;

import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.DbHelper;

import api.StoryRequest;

import app.event.EventCreateRequest;

import java.util.ArrayList;

public class EventSubmitPresenter implements EventSubmitContract, StoryRequest.StoryCallback {

    private final DbHelper requestService;
    private LoadingView view;
    private final Context context;

    public EventSubmitPresenter(Context context) {
        this.context = context;
        requestService = DbHelper.getInstance(context);
    }

    @Override
    public void onStoryLoaded(Story story) {
        // Success path; unlike failureCall it does not check view for null, so it expects setView
        // to have been called before sending.
        view.onSaved();
    }

    @Override
    public void failureCall(HappyException e) {
        if (view != null) {
            view.errorService(e);
            view.finishLoading();
        }
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void sendEvent(String storyId, EventCreateRequest request, boolean notificationChecked, ArrayList coworkersInvited, int idEventDate) {
        ResponseLogin userData = getUserData();
        // Without a logged-in user nothing is sent and no loading message is shown.
        if (userData != null) {
            String url = UrlBuilder.buildEventUrl(userData.getSessionId(), storyId, request, notificationChecked, coworkersInvited,
                    idEventDate, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

            if (view != null) {
                // The loading message is shown before the request is started, so its callback can
                // end it.
                view.startLoading(SessionStore.getText("SENDING"), false);
            }
            StoryRequest.fetchStory(url, this);
        }
    }

    @Override
    public void setView(LoadingView view) {
        this.view = view;
    }
}
