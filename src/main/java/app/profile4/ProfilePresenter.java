/*
 * Sends profile changes to the server and relays the results to an attached ProfileActions view.
 * attachView supplies the view, and every callback checks it for null, so results that arrive with
 * no view attached are dropped. Each send method reads the stored login and does nothing without
 * one. Otherwise it builds a URL carrying the session id, app language and version code, shows the
 * SENDING progress text and calls the service with this presenter as the callback. Fetched
 * profiles are cached through DbHelper under CacheKeys.profileKey.
 */
package app.profile4;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.DocumentCall;
import app.api.requests.ProfileService;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import java.util.ArrayList;

import app.media.MediaUploader;
import app.media.ProfileCallback;
import app.media.ProfileRecord;

public class ProfilePresenter implements ProfileContract, ProfileService.Callback, DocumentCall.DocumentCallback, ProfileCallback {
    private final Context context;
    private ProfileActions view;
    private final DbHelper dbHelper;

    public ProfilePresenter(Context context) {
        this.context = context;
        this.dbHelper = DbHelper.getInstance(context);
    }

    @Override
    public void attachView(ProfileActions view) {
        this.view = view;
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    /**
     * Forwards the pause to the view as onEditCompleted.
     */
    public void onPause() {
        if (view != null) view.onEditCompleted();
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Completion callback: loading ends before onOptionSent is called.
        if (view != null) {
            view.finishLoading();
            view.onOptionSent();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) view.finishLoading();
    }

    @Override
    public void sendAttachments(ArrayList attachmentList, ArrayList fileList) {
        ResponseLogin user = getUserData();
        if (user != null) {
            // The cast requires the presenter to have been built with an Activity context; any
            // other Context type throws ClassCastException.
            Activity activity = (Activity) context;
            // Progress reports go to onUploadProgress, which ignores them, and the finished record
            // goes to onUploadResult.
            new MediaUploader(activity, user.getSessionId(), ContextUtils.getAppLanguage(context), this).upload(attachmentList, "image", fileList, "profiles", false);
        }
    }

    @Override
    public void openProfileMessage(String profileId, String message) {
        // Writes under the same key that onProfileFetched uses for the cached payload, so each
        // overwrites the other.
        dbHelper.putValue(CacheKeys.profileKey(profileId), message);
    }

    @Override
    public void sendPost(String body, String name, String group) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildProfileUpdateUrl(user.getSessionId(), null, body, null, null, name, group, ContextUtils.getAppLanguage(context), ContextUtils.getAppVersionCode(context));

            if (view != null) view.showProgressMessage(SessionStore.getText("SENDING"));
            ProfileService.send(url, this);
        }
    }

    @Override
    public void sendOption(String optionId, int action) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildProfileOptionUrl(user.getSessionId(), optionId, action, ContextUtils.getAppLanguage(context), ContextUtils.getAppVersionCode(context));
            if (view != null) view.showProgressMessage(SessionStore.getText("SENDING"));
            DocumentCall.fetch(url, null, this);
        }
    }

    @Override
    public void sendProfileInfo(String field, String value) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildProfileUpdateUrl(user.getSessionId(), field, value, null, null, null, null, ContextUtils.getAppLanguage(context), ContextUtils.getAppVersionCode(context));
            if (view != null) view.showProgressMessage(SessionStore.getText("SENDING"));
            ProfileService.send(url, this);
        }
    }

    @Override
    public void onProfileFetched(ResponseProfile profile, String payload) {
        if (view != null) {
            view.finishLoading();
            // Only a non-null profile with status 1 is cached and pushed to the view. The view
            // gets finishLoading either way, but with no view attached nothing is cached.
            if (profile != null && profile.getStatus() == 1) {
                dbHelper.putValue(CacheKeys.profileKey(profile.getId()), payload);
                view.updateProfileData(profile);
            }
        }
    }

    @Override
    public void onUploadResult(ProfileRecord record) {
        // Hands the uploaded file's URL to the view.
        if (view != null) view.onImageUploaded(record.getUploadFile().getFileUrl());
    }

    @Override
    public void onUploadProgress(long progress) {
    }
}
