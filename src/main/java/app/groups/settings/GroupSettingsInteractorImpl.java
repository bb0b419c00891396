/*
 * Implements the interactor on top of the DbHelper cache and network requests whose URLs
 * UrlBuilder builds, each carrying the session id and app version code, and the app language for
 * all except the upload. Every request method first reads the logged-in user through getUserData
 * and does nothing when it is null. Results arrive through the callback interfaces this class
 * implements and go on to the presenter; fetchProfile is the only method that also returns data,
 * read from the cache.
 */
package app.groups.settings;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.DoneRequest;
import app.api.requests.GroupUpdateRequest;
import app.api.requests.ProfileApi;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.storage2.AudioUploadTask;
import app.media.ProfileRecord;

/**
 * Starts requests and uploads and routes their callbacks to the presenter. Most callbacks skip a
 * null presenter, but uploadImage, onProfileResponse and onUploadFinished need it set.
 */
class GroupSettingsInteractorImpl implements GroupSettingsInteractor, ProfileApi.ProfileCallback, DoneRequest.DoneCallback, GroupUpdateRequest.GroupUpdateCallback, AudioUploadTask.UploadCallback {

    private final Context context;
    /**
     * Null until setPresenter is called; every callback below forwards its result to this object.
     */
    private GroupSettingsView presenter;
    /**
     * Key-value cache: fetchProfile reads the profile entry and saveUserData writes the user
     * entry, both keyed through CacheKeys.
     */
    private final DbHelper apiClient;

    public GroupSettingsInteractorImpl(Context context) {
        this.context = context;
        apiClient = DbHelper.getInstance(context);
    }

    /**
     * Answer to updateGroup: stores the server's copy of the group on the presenter, then ends the
     * loading that updateGroup started.
     */
    @Override
    public void onGroupUpdated(CompanyArea middleCategory) {
        if (presenter != null) {
            presenter.setGroup(middleCategory);
            presenter.finishLoading();
        }
    }

    @Override
    public ResponseProfile fetchProfile(String userId) {

        ResponseProfile profile = new ResponseProfile();
        ResponseLogin user = getUserData();

        if (user != null) {
            String cached = apiClient.getValue(CacheKeys.profileKey(userId));
            try {
                profile = JsonResponseParser.parseProfileResponse(cached);
            } catch (HappyException e) {
                Logger.error("SettingsGroupInteractor", "json parse", e);
            }
            if (profile != null && TextUtils.isEmpty(profile.getId())) {
                profile = null;
            }
            // Fetched even on a cache hit; the fresh result reaches the presenter through
            // onProfileResponse.
            ProfileApi.getProfile(UrlBuilder.profileUrl(userId, user.getSessionId(), ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context)), this);
        }

        return profile;
    }

    /**
     * The fragment passes "grouping" or "headers" as type, the same two values onUploadFinished
     * checks to pick between icon and header.
     */
    @Override
    public void uploadImage(Uri uri, String type) {

        ResponseLogin user = getUserData();
        if (user != null) {
            AudioUploadTask task = new AudioUploadTask(presenter.getActivity(), this, user.getSessionId(), ContextUtils.getAppVersionCode(context));
            task.execute(uri, "image", type);
        }
    }

    /**
     * Sends every field in one URL, so callers must pass current values for fields they do not
     * change; loading ends in onGroupUpdated or failureCall.
     */
    @Override
    public void updateGroup(String groupId, String name, String icon, String description, String image, int publicFlag, int canCreate, int canChat, int enabled) {

        ResponseLogin user = getUserData();
        if (user != null) {
            String url =
                    UrlBuilder.updateGroupUrl(user.getSessionId(), name, icon, description, image, publicFlag, canCreate, canChat, enabled, groupId, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (presenter != null) {
                presenter.startLoading(SessionStore.getText("SENDING"), false);
            }
            GroupUpdateRequest.send(url, this);
        }
    }

    /**
     * Stores the user wrapped in a status/response envelope under that user's id. Example: a body
     * serialized as {"id":"7"} is stored as {"status":1,"response":{"id":"7"}}.
     */
    @Override
    public void saveUserData(ResponseLogin body) {

        Gson gson = new Gson();
        String text = "{\"status\":1,\"response\":" + gson.toJson(body) + "}";
        apiClient.putValue(CacheKeys.userDataKey(body.getId()), text);
    }

    /**
     * Reports the error before ending loading, so a spinner started by updateGroup or removeMember
     * also clears on failure.
     */
    @Override
    public void failureCall(HappyException e) {
        if (presenter != null) {
            presenter.errorService(e);
            presenter.finishLoading();
        }
    }

    /**
     * Only a fresh profile that has an id reaches the presenter; type is not read.
     */
    @Override
    public void onProfileResponse(ResponseProfile data, String type) {
        if (data != null && !TextUtils.isEmpty(data.getId()))
            presenter.setProfile(data);
    }

    @Override
    public void onDone(Bundle extras) {
        if (presenter != null) {
            presenter.openGroupDetail();
            presenter.finishLoading();
        }
    }

    @Override
    public void onUploadProgress(long countLeft) {

    }

    @Override
    public void onUploadFinished(ProfileRecord profileRecord) {

        // Only uploads that returned a URL are applied. "grouping" (the square crop) updates the
        // icon and "headers" the cover; any other type is ignored.
        if (profileRecord.getUploadFile() != null && profileRecord.getUploadFile().getFileUrl() != null) {

            if (profileRecord.getType().equals("grouping")) {
                presenter.updateIcon(profileRecord.getUploadFile().getFileUrl());
            } else if (profileRecord.getType().equals("headers")) {
                presenter.updateHeaderUrl(profileRecord.getUploadFile().getFileUrl());
            }
        }
    }

    @Override
    public void setPresenter(GroupSettingsView presenter) {
        this.presenter = presenter;
    }

    /**
     * May return null, and every request method checks for that before building a URL.
     */
    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void removeMember(String userId) {

        ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.removeMemberUrl(user.getSessionId(), userId, user.getId(), ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (presenter != null) {
                presenter.startLoading(SessionStore.getText("REMOVING"), false);
            }
            // Completion arrives in onDone, which opens group detail and ends loading.
            DoneRequest.notifyDone(url, null, this);
        }
    }
}
