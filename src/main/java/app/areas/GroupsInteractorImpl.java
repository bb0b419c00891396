/*
 * Loads and caches the user's groups, rooms and area data for the groups presenter, and acts as
 * the callback for every request it starts. Each request method first reads the logged-in user
 * through getUserData and does nothing when there is none. It then builds a URL from the session
 * id, app version code and language, and fires the request with this object as callback. The
 * callbacks forward to the presenter only after setPresenter has set one. The two group loaders
 * return whatever parses from the local cache right away and also start a fetch; when the fetched
 * JSON differs from the cache carried in the request args, the new JSON is stored and shown.
 */
package app.areas;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.requests.LeaveRoomRequest;
import app.requests.UpdateRoomRequest;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.CompanyAreaRequest;
import app.api.requests.CompanyAreaService;
import app.api.requests.PersonalGroupsCall;
import app.api.requests.PersonalGroupsListCall;
import app.chat2.PersonalGroupsRequests;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.group2.AreaSeekerPresenter;

import java.util.ArrayList;

public class GroupsInteractorImpl implements GroupsInteractor,
        PersonalGroupsCall.PersonalGroupsCallback,
        PersonalGroupsRequests.PersonalGroupsCallback,
        CompanyAreaRequest.CompanyAreaCallback, CompanyAreaService.CompanyAreaCallback,
        PersonalGroupsListCall.PersonalGroupsListCallback,
        LeaveRoomRequest.Callback, UpdateRoomRequest.RefreshRequested {

    /**
     * Shared key-value store obtained from the activity; it holds the cached group JSON, keyed per
     * user id.
     */
    private final DbHelper storage;
    private final Activity activity;
    /**
     * Stays null until setPresenter is called. Every callback checks it, so responses that arrive
     * without a presenter are dropped.
     */
    private GroupsPresenter presenter;

    public GroupsInteractorImpl(Activity activity) {
        this.activity = activity;
        storage = DbHelper.getInstance(activity);
    }

    @Override
    public void onCompanyAreaLoaded(CompanyArea companyArea, Bundle args) {
        // Unlike the one-argument overload, this one skips null areas and does not end loading.
        if (presenter != null && companyArea != null) {
            presenter.onAreaUpdated(companyArea);
        }
    }

    @Override
    public void onRoomUpdated(MeetingRoom meetingRoom, Bundle args) {
        if (presenter != null) {
            // The room is passed on even when null, and loading is ended afterwards.
            presenter.showMeetingRoom(meetingRoom);
            presenter.finishLoading();
        }
    }

    @Override
    public void onCompanyAreaLoaded(CompanyArea companyArea) {
        if (presenter != null) {
            if (companyArea != null) {
                presenter.addGroup(companyArea);
            }
            presenter.finishLoading();
        }
    }

    @Override
    public void onGroupsLoaded(ResponsePersonalGroups groupsResponse) {
        if (presenter != null) {
            // An empty group list leaves the presenter untouched, and this path never calls
            // finishLoading.
            if (!groupsResponse.getGroups().isEmpty()) {
                presenter.setGroupList(groupsResponse.getGroups());
            }
        }
    }

    @Override
    public void onPersonalGroups(ResponsePersonalGroups _response, Bundle args, String parsedCache) {
        if (presenter != null) {
            // The cache string sent with the request comes back in args. Equal text means nothing
            // changed, so nothing is stored or re-rendered. When there was no cache, getString
            // gives null, equals returns false, and any response is stored and shown.
            String cache = args.getString("cache");
            if (!parsedCache.equals(cache)) {
                ResponseLogin loginResponse = getUserData();
                if (loginResponse != null) {
                    // Written under personalGroupsListKey, which is the key loadGroupList reads.
                    storage.putValue(CacheKeys.personalGroupsListKey(loginResponse.getId()), parsedCache);
                }
                presenter.showGroups(_response);
            }
            // Called whether or not the data changed, unlike the three-argument onGroupsLoaded.
            presenter.onCacheUpdated();
            presenter.finishLoading();
        }
    }

    @Override
    public void onDeleteSuccess(BaseDto dto) {
        if (presenter != null) {
            presenter.onRequestSucceeded();
            presenter.finishLoading();
        }
    }

    @Override
    public void leaveGroup(CompanyArea selectedArea) {
        ResponseLogin user = getUserData();
        // Nothing is sent when no user is logged in.
        if (user != null) {
            String url = UrlBuilder.buildLeaveGroupUrl(
                    user.getSessionId(),
                    selectedArea.getId(),
                    ContextUtils.getAppVersionCode(activity),
                    ContextUtils.getAppLanguage(activity)
            );
            if (presenter != null) {
                presenter.showLoadingMessage(SessionStore.getText("LEAVING"));
            }
            LeaveRoomRequest.execute(url, this);
            // The cached entry for this group and user is deleted as soon as the request is
            // started, not in a callback.
            storage.deleteKey(CacheKeys.leaveGroupKey(selectedArea.getId(), user.getId()));
        }
    }

    @Override
    public ResponsePersonalGroups loadUserGroups() {
        // Stays null when no user is logged in or when the cache fails to parse; the parse failure
        // is logged, not thrown.
        ResponsePersonalGroups groups = null;
        ResponseLogin user = getUserData();
        if (user != null) {
            String key = CacheKeys.personalGroupsKey(user.getId());
            String cache = storage.getValue(key);
            try {
                groups = JsonResponseParser.parseGroups(cache);
            } catch (HappyException e) {
                Logger.error("PersonalGroupsInteractor", "json parse", e);
            }
            String url = UrlBuilder.buildPersonalGroupsUrl(
                    user.getSessionId(),
                    ContextUtils.getAppVersionCode(activity),
                    ContextUtils.getAppLanguage(activity)
            );
            // TextUtils.isEmpty is true for null and "". The loading message therefore appears
            // only when there is no cached data to show first.
            if (presenter != null && TextUtils.isEmpty(cache)) {
                presenter.showLoadingMessage(SessionStore.getText("LOADING"));
            }
            Bundle args = new Bundle();
            // The cache text goes along with the request so the callback can tell whether the
            // response is new.
            args.putString("cache", cache);
            PersonalGroupsCall.fetch(url, args, this);
        }
        return groups;
    }

    @Override
    public void setPresenter(GroupsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void createGroupChat(ArrayList ids) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildCreateChatUrl(
                    user.getSessionId(),
                    false,
                    1,
                    "",
                    null,
                    "",
                    ids,
                    ContextUtils.getAppVersionCode(activity),
                    ContextUtils.getAppLanguage(activity)
            );
            if (presenter != null) {
                // The loading message is shown before the request starts; the callback that
                // receives the area ends it.
                presenter.showLoadingMessage(SessionStore.getText("CREATING_CHAT"));
            }
            CompanyAreaService.fetchCompanyArea(url, this);
        }
    }

    @Override
    public void failureCall(HappyException e) {
        if (presenter != null) {
            // Reports the error and then ends loading, unlike onError, which does not end loading.
            presenter.errorService(e);
            presenter.finishLoading();
        }
    }

    @Override
    public void loadRoomDetails(String roomId) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildRoomDetailsUrl(
                    user.getSessionId(),
                    roomId,
                    ContextUtils.getAppVersionCode(activity),
                    ContextUtils.getAppLanguage(activity)
            );
            // Sent with null args; the result comes back through onRoomUpdated.
            UpdateRoomRequest.execute(url, null, this);
        }
    }

    @Override
    public ResponseLogin getUserData() {
        // Can be null, which is why every request method checks it before building a URL.
        return ResponseLogin.getInstance(activity);
    }

    @Override
    public void loadAreaMembers(String areaId) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildAreaMembersUrl(
                    user.getSessionId(),
                    areaId,
                    ContextUtils.getAppVersionCode(activity),
                    ContextUtils.getAppLanguage(activity)
            );
            CompanyAreaRequest.fetchCompanyArea(url, null, this);
        }
    }

    @Override
    public void loadGroupPage(int page) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildGroupPageUrl(
                    user.getSessionId(),
                    "",
                    page,
                    ContextUtils.getAppVersionCode(activity),
                    ContextUtils.getAppLanguage(activity)
            );
            PersonalGroupsListCall.fetch(url, false, this);
        }
    }

    @Override
    public CompanyArea findAreaById(String areaId) {
        ResponseLogin user = getUserData();
        // Returns null without a lookup when no user is logged in or when areaId is null or empty.
        if (user != null && !TextUtils.isEmpty(areaId)) {
            return new AreaSeekerPresenter(activity, user, null).findAreaLocally(areaId, 1550);
        }
        return null;
    }

    @Override
    public ResponsePersonalGroups loadGroupList() {
        ResponsePersonalGroups groups = null;
        ResponseLogin user = getUserData();
        if (user != null) {
            // Same flow as loadUserGroups, but it reads personalGroupsListKey, uses
            // parsePersonalGroups and fetches through PersonalGroupsRequests.
            String key = CacheKeys.personalGroupsListKey(user.getId());
            String cache = storage.getValue(key);
            try {
                groups = JsonResponseParser.parsePersonalGroups(cache);
            } catch (HappyException e) {
                Logger.error("PersonalGroupsInteractor", "json parse", e);
            }
            String url = UrlBuilder.buildPersonalGroupsUrl(
                    user.getSessionId(),
                    ContextUtils.getAppVersionCode(activity),
                    ContextUtils.getAppLanguage(activity)
            );
            if (presenter != null && TextUtils.isEmpty(cache)) {
                presenter.showLoadingMessage(SessionStore.getText("LOADING"));
            }
            Bundle args = new Bundle();
            args.putString("cache", cache);
            PersonalGroupsRequests.fetchPersonalGroups(url, args, this);
        }
        return groups;
    }

    @Override
    public void onGroupsLoaded(ResponsePersonalGroups _response, Bundle args, String parsedResponse) {
        if (presenter != null) {
            String cache = args.getString("cache");
            if(!parsedResponse.equals(cache)) {
                ResponseLogin loginResponse = getUserData();
                if (loginResponse != null) {
                    // Written under personalGroupsKey, which is the key loadUserGroups reads.
                    // Unlike onPersonalGroups, this method does not call onCacheUpdated.
                    storage.putValue(CacheKeys.personalGroupsKey(loginResponse.getId()), parsedResponse);
                }
                presenter.showGroups(_response);
            }
            presenter.finishLoading();
        }
    }

    @Override
    public void onError(HappyException e) {
        if (presenter != null) {
            // Passes the error on without calling finishLoading.
            presenter.onLoadFailed(e);
        }
    }
}
