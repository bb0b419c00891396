/*
 * Performs the invite screen's server calls and forwards each result to the InviteContract set by
 * setView. Every request first reads the login data and silently does nothing if it is null.
 * Otherwise it builds a URL from the session id, app language and version code, may show a loading
 * message, and starts a request with this object as callback. Each callback checks that a view is
 * set, passes the result on and ends loading. Errors from any request go through failureCall.
 */
package app.invite;

import android.content.Context;
import android.os.Bundle;

import api.DtoRequest;
import api.EventAssistanceRequest;
import api.ListRequest;
import api.SetRequest;
import api.StoryRequest;
import app.cache4.DbHelper;
import app.event.EventCreateRequest;

import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseEventAssistance;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public class InviteRequesterImpl implements InviteRequester, DtoRequest.DtoCallback, StoryRequest.StoryCallback, SetRequest.SetCallback, ListRequest.ListCallback, EventAssistanceRequest.EventAssistanceCallback {

    private final DbHelper session;

    private final Context context;

    /**
     * Null until setView is called. Every callback checks it, so results arriving before then are
     * dropped.
     */
    private InviteContract view;

    public InviteRequesterImpl(Context context) {
        this.context = context;
        this.session = DbHelper.getInstance(context);
    }

    @Override
    public void sendInvitation(String coworkerId, int eventId, int eventDateId, int type) {
        final ResponseLogin user = getUserData();
        if (user != null) {
            final String url = UrlBuilder.getInvitationUrl(
                    user.getSessionId(),
                    coworkerId,
                    eventId,
                    eventDateId,
                    type,
                    ContextUtils.getAppLanguage(context),
                    ContextUtils.getAppVersionCode(context));
            // The coworker id travels with the request as "invitation_user". onAssistanceLoaded,
            // however, only ends loading.
            final Bundle args = new Bundle();
            args.putString("invitation_user", coworkerId);
            if (view != null) {
                view.startLoading(SessionStore.getText("VALIDATING"), false);
            }
            EventAssistanceRequest.fetchAssistance(url, args, this);
        }
    }

    @Override
    public void onStoryLoaded(Story story) {
        if (view != null) {
            // The presenter's onStoryCreated already ends loading, and finishLoading then runs
            // once more here.
            view.onStoryCreated(story);
            view.finishLoading();
        }
    }

    @Override
    public void onSetLoaded(ArrayList dbCoworkers) {
        if (view != null) {
            // The presenter treats this list as the coworkers to preselect.
            view.onCoworkersLoaded(dbCoworkers);
            view.finishLoading();
        }
    }

    @Override
    public void createEvent(String groupId, EventCreateRequest eventCreateRequest, boolean suggestGroups, ArrayList selected) {
        final ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.getCreateEventUrl(
                    user.getSessionId(),
                    groupId,
                    eventCreateRequest,
                    suggestGroups,
                    selected,
                    0,
                    ContextUtils.getAppLanguage(context),
                    ContextUtils.getAppVersionCode(context));
            if (view != null) {
                view.startLoading(SessionStore.getText("CREATING"), false);
            }
            StoryRequest.fetchStory(url, this);
        }
    }

    @Override
    public void onDtoLoaded(BaseDto dto) {
        if (view != null) {
            view.finishLoading();
            view.onRequestDone();
        }
    }

    @Override
    public void fetchAssistants(int eventId, int eventDateId, ArrayList attendees) {
        final ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.getAssistantsUrl(
                    user.getSessionId(),
                    eventId,
                    eventDateId,
                    attendees,
                    ContextUtils.getAppLanguage(context),
                    ContextUtils.getAppVersionCode(context));
            // No loading message is shown before this request. On success onDtoLoaded ends loading
            // and reports completion.
            DtoRequest.fetchDto(url, this);
        }
    }

    @Override
    public void onAssistanceLoaded(ResponseEventAssistance assistance, Bundle args) {
        if (view != null) {
            view.finishLoading();
        }
    }

    /**
     * Shared error path for every request: the error is shown first, then loading ends.
     */
    @Override
    public void failureCall(HappyException onDataError) {
        if (view != null) {
            view.errorService(onDataError);
            view.finishLoading();
        }
    }

    @Override
    public void onAssistanceError(HappyException e) {
        failureCall(e);
    }

    @Override
    public ResponseLogin getUserData() {
        // Looked up on every call instead of cached, so each request checks the login again.
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void fetchCoworkers(int eventId, int eventDateId) {
        final ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.getInvitedCoworkersUrl(
                    user.getSessionId(),
                    eventId,
                    eventDateId,
                    ContextUtils.getAppLanguage(context),
                    ContextUtils.getAppVersionCode(context));
            if (view != null) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }
            // The result arrives in onSetLoaded, after onCoworkersRefreshed has already refilled
            // the list.
            SetRequest.fetchSet(url, this);
        }
    }

    @Override
    public void setView(InviteContract view) {
        this.view = view;
    }

    @Override
    public void onListLoaded(ArrayList coworkers) {
        if (view != null) {
            // A search result goes to onCoworkersRefreshed, which in turn asks fetchCoworkers for
            // the invited set.
            view.onCoworkersRefreshed(coworkers);
            view.finishLoading();
        }
    }

    @Override
    public void fetchSearchResults(int eventId, String filter, boolean blocking) {
        final ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.getCoworkersSearchUrl(
                    user.getSessionId(),
                    eventId,
                    filter,
                    ContextUtils.getAppLanguage(context),
                    ContextUtils.getAppVersionCode(context));
            // Non-blocking searches, such as those made while typing, start without a loading
            // message.
            if (view != null && blocking) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }
            ListRequest.fetchList(url, this);
        }
    }
}
