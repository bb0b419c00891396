/*
 * Data side of story publishing. It keeps drafts, the profile, URL previews and per-user values in
 * the DbHelper key-value store, keyed by the logged-in user's ids, and sends stories over the
 * network. Results go to the StoryView set by attachView: sendStory shows a loading state, and
 * StoryRequest answers through onStoryLoaded or onStoryFailed. uploadMedia runs LoginCall, whose
 * onLoginSaved caches the response where loadDrafts reads it. Methods tied to the current user
 * start from getUserData and do nothing, or return null, an empty list or an empty string, when no
 * user is logged in.
 */
package app.publish;

import android.content.Context;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import com.google.gson.Gson;
import com.valtevel.brasarex.beans.DocumentItem;
import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.Poll;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.AppLogger;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.api.requests.LoginCall;
import app.api.requests.StoryRequest;

import preferences.AppPreferences;

public class StoryInteractor implements StoryRepository, LoginCall.LoginCallback, StoryRequest.StoryCallback {
    private final Context context;
    /**
     * Shared DbHelper for this context; every keyed read and write here goes through it, except
     * the app-wide flag in markIntentConsumed.
     */
    private final DbHelper prefs;
    /**
     * Holds the StoryView given to attachView and is null until then; the callbacks check for
     * null, but sendStory does not, so attachView must run before a story is sent.
     */
    private StoryView presenter;

    public StoryInteractor(Context context) {
        this.context = context;
        this.prefs = DbHelper.getInstance(context);
    }

    /**
     * Parses the statuses that onLoginSaved cached under the company id and user id. A parse
     * failure is logged and leaves the list empty. When nothing is stored, an empty list is
     * returned whatever the parse produced, and with no logged-in user the result is empty too.
     */
    @Override
    public ArrayList loadDrafts() {
        ResponseLogin userData = getUserData();
        ArrayList drafts = new ArrayList();
        if (userData != null) {
            String settingValue = this.prefs.getSettingValue(userData.getCompany().getId(), userData.getId());
            try {
                drafts = JsonResponseParser.parseStatuses(settingValue);
            } catch (HappyException exception) {
                AppLogger.error("AddStoryInteractor", "Error response parse", exception);
            }
            if (settingValue == null) {
                return new ArrayList();
            }
        }
        return drafts;
    }

    /**
     * Builds one request URL from every field plus the session id, app version code and language.
     * It then starts loading with false as the cancelable flag and hands the URL to StoryRequest,
     * with this object as the callback. Without user data nothing is sent and no loading is shown.
     */
    @Override
    public void sendStory(String anonymousId, String storyId, String categoryId, int type, String statusId, String text, ArrayList files, String video, DocumentItem document, String groupId, int isPublic, ArrayList users, Poll poll, String postId) {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String requestUrl = UrlBuilder.buildStoryUrl(userData.getSessionId(), anonymousId, storyId, categoryId, type, statusId, text, files, video, document, groupId, isPublic, users, poll, ContextUtils.getAppVersionCode(this.context), ContextUtils.getAppLanguage(this.context), postId);
            this.presenter.startLoading(SessionStore.getText("SENDING"), false);
            StoryRequest.request(requestUrl, this);
        }
    }

    @Override
    public void onLoginSaved(String response, ResponseLogin responseLogin) {
        // Caches the company's post statuses, keyed by company id and user id, where loadDrafts reads them.
        this.prefs.putValue(CacheKeys.companyUserKey(responseLogin.getCompany().getId(), responseLogin.getId()), response);
    }

    /**
     * Stores the draft as Gson JSON under a key built from userId, groupId and draftId. loadDraft
     * and removeDraft rebuild that key from the logged-in user's id, so userId must be that id for
     * them to find the draft.
     */
    @Override
    public void saveDraft(Draft draft, String userId, String groupId, String draftId) {
        this.prefs.putValue(CacheKeys.postDraftKey(userId, groupId, draftId), new Gson().toJson(draft));
    }

    /**
     * Ends the loading state before reporting the error; the error is dropped if no view is
     * attached.
     */
    @Override
    public void onStoryFailed(HappyException happyException) {
        if (this.presenter != null) {
            this.presenter.finishLoading();
            this.presenter.errorService(happyException);
        }
    }

    /**
     * Returns null with no user, but returns an empty ResponseProfile, not null, when the cached
     * profile fails to parse.
     */
    @Override
    public ResponseProfile getProfile() {
        ResponseProfile result;
        ResponseLogin userData = getUserData();
        if (userData == null) {
            return null;
        }
        String setting = this.prefs.getSetting(userData.getId());
        ResponseProfile responseProfile = new ResponseProfile();
        try {
            result = JsonResponseParser.parseProfileResponse(setting);
        } catch (HappyException exception) {
            AppLogger.error("AddStoryInteractor", "json parse", exception);
            result = responseProfile;
        }
        return result;
    }

    /**
     * Sends a login request built from the session id, app version code and language, passing the
     * user data along. LoginCall reports back through onLoginSaved, which caches the response for
     * loadDrafts.
     */
    @Override
    public void uploadMedia() {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            LoginCall.fetch(UrlBuilder.buildLoginUrl(userData.getSessionId(), ContextUtils.getAppVersionCode(this.context), ContextUtils.getAppLanguage(this.context)), userData, this);
        }
    }

    /**
     * Reads the preview metadata cached per URL; any HappyException while parsing yields null.
     */
    @Override
    public ResponsePreview getPreview(String url) {
        String value = this.prefs.getValue(CacheKeys.urlMetasKey(url));
        try {
            return JsonResponseParser.parsePreview(value);
        } catch (HappyException ignored) {
            return null;
        }
    }

    /**
     * Returns an empty string, not null, when no user is logged in.
     */
    @Override
    public String getDraftJson() {
        ResponseLogin userData = getUserData();
        return userData != null ? this.prefs.getValue(CacheKeys.draftJsonKey(userData.getId())) : "";
    }

    /**
     * Reads back the JSON that saveDraft wrote for this user, group and draft id; returns null
     * when there is no user.
     */
    @Override
    public Draft loadDraft(String groupId, String draftId) {
        ResponseLogin userData = getUserData();
        return userData != null ? new Gson().fromJson(this.prefs.getValue(CacheKeys.postDraftKey(userData.getId(), groupId, draftId)), Draft.class) : null;
    }

    @Override
    public void failureCall(HappyException happyException) {
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(this.context);
    }

    @Override
    public String getStoredId() {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            return this.prefs.getStoredValue(userData.getId());
        }
        return "";
    }

    @Override
    public void attachView(StoryView storyView) {
        this.presenter = storyView;
    }

    /**
     * Takes the value first and the key second, the reverse of putValue's order.
     */
    @Override
    public void saveValue(String value, String key) {
        this.prefs.putValue(key, value);
    }

    /**
     * A null story shows the empty state instead of a story; nothing happens when no view is
     * attached.
     */
    @Override
    public void onStoryLoaded(Story story) {
        if (this.presenter != null) {
            if (story != null) {
                this.presenter.showStory(story);
            } else {
                this.presenter.showEmptyState();
            }
        }
    }

    @Override
    public void removeDraft(String groupId, String draftId) {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            this.prefs.deleteKey(CacheKeys.postDraftKey(userData.getId(), groupId, draftId));
        }
    }

    /**
     * Sets one app-wide flag that is not tied to the current user.
     */
    @Override
    public void markIntentConsumed() {
        AppPreferences.putBoolean("intent_consumed", true);
    }

    /**
     * Stores CommonUtils.md5 of the user id followed directly by value, with no separator, so user
     * id 42 and value abc hash the string 42abc.
     */
    @Override
    public void saveHashedKey(String value) {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(userData.getId());
            builder.append(value);
            this.prefs.putValue(CacheKeys.hashedValueKey(userData.getId()), CommonUtils.md5(builder.toString()));
        }
    }
}
