/*
 * Drives the profile screen between a ProfileView and a ProfileLoader. The constructor takes a
 * profile and an id from the Intent, replaces the profile with a cached JSON copy when an id is
 * present, and then asks the loader to fetch it. Loader callbacks store the fresh JSON and refresh
 * the view only when the data differs. getCardContent turns a card's code entries into either one
 * raw value or a JSON string.
 */
package app.profile;

import android.content.Intent;
import android.text.TextUtils;

import app.cache4.CacheKeys;

import com.google.gson.Gson;
import com.valtevel.brasarex.beans.DefaultContent;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileCardPresenter implements ProfileLoadCallback {

    /**
     * Code types that getCardContent handles; any other type yields an empty string.
     */
    private final int FIRST_TYPE = 0;
    private final int SECOND_TYPE = 1;

    private ProfileLoader loader;
    private final ProfileView view;
    private ResponseProfile profile;
    private String profileId;

    public ProfileCardPresenter(ProfileView view, Intent params) {
        this.view = view;
        this.loader = new ProfileLoader(view.getContext());
        // The callback is registered before any loadProfile call, so every response reaches this
        // presenter.
        this.loader.setCallback(this);

        readIntent(params);

        if (!TextUtils.isEmpty(this.profileId)) {
            // If parsing throws HappyException, the profile from the Intent stays in place and the
            // error is only logged.
            String rawJson = this.loader.getSession().getSetting(this.profileId);
            try {
                this.profile = JsonResponseParser.parseProfileResponse(rawJson);
            } catch (HappyException exception) {
                Logger.error("ProfileCardPresenter", "json parse", exception);
            }
            // The fetch runs even after a cached copy is parsed, so newer data can replace it
            // through onProfileLoaded.
            this.loader.loadProfile(this.profileId);
        }
    }

    private String buildJsonContent(int index, boolean hasTimestamp) {
        JSONObject jsonObject = new JSONObject();
        // The timestamp is in whole seconds; key is the md5 helper applied to timestamp + company
        // id, and stays empty when there is no login.
        long timestamp = (System.currentTimeMillis() / 1000);
        String key = "";

        ResponseLogin login = this.loader.getLogin();
        if (login != null) {
            key = CommonUtils.md5(timestamp + login.getCompany().getId());
        }

        try {
            // Each code entry becomes one property under its own key, so a repeated key keeps the
            // last value; a JSONException stops filling and the partial object is still returned.
            for (DefaultContent info : this.profile.getCards().get(index).getCodeContents()) {
                jsonObject.put(info.getKey(), info.getValue());
            }
            if (hasTimestamp) {
                // timestamp and key are written after the entries, so they replace any entries
                // with those names.
                jsonObject.put("timestamp", timestamp);
                jsonObject.put("key", key);
            }
        } catch (JSONException exception) {
            Logger.error("ProfileCardPresenter", "json parse", exception);
        }
        return jsonObject.toString();
    }

    private void readIntent(Intent data) {
        // Both extras may be missing; a null or empty id skips the cache and network steps in the
        // constructor.
        this.profile = (ResponseProfile) data.getSerializableExtra("profile_data");
        this.profileId = data.getStringExtra("profile_id");
    }

    @Override
    public void onProfileLoaded(ResponseProfile profile, String rawJson) {
        // The raw response is stored on every successful load, before checking whether anything
        // changed.
        this.loader.getSession().putValue(
                CacheKeys.profileKey(profile.getId()),
                rawJson
        );
        // Both profiles are serialized with Gson and the strings compared, so the view redraws
        // only on a first profile or when any serialized field differs.
        if (this.profile == null || !new Gson().toJson(this.profile).equals(new Gson().toJson(profile))) {
            this.profile = profile;
            refreshView();
        }
    }

    public String getCardContent(int index) {

        String result = "";

        // For FIRST_TYPE a single entry is returned raw and any other count, including zero,
        // becomes JSON with timestamp and key. SECOND_TYPE adds those two only when hasTimestamp
        // passes isTypeOne, and otherwise uses the same single-or-JSON rule without them.
        if (this.profile.getCards().get(index).getCodeType() == FIRST_TYPE) {

            if (this.profile.getCards().get(index).getCodeContents().size() == 1) {
                result = this.profile.getCards().get(index).getCodeContents().get(0).getValue();
            } else {
                result = buildJsonContent(index, true);
            }

        } else if (this.profile.getCards().get(index).getCodeType() == SECOND_TYPE) {

            if (CommonUtils.isTypeOne(this.profile.getCards().get(index).hasTimestamp())) {
                result = buildJsonContent(index, true);
            } else {
                if (this.profile.getCards().get(index).getCodeContents().size() == 1) {
                    result = this.profile.getCards().get(index).getCodeContents().get(0).getValue();
                } else {
                    result = buildJsonContent(index, false);
                }
            }
        }
        return result;
    }

    public void refreshView() {
        if (this.profile != null && this.profile.getCards().size() > 0) {
            this.view.setEmptyVisible(false);
            // Progress is shown only when more than one card exists, while a null profile or empty
            // card list shows the empty state instead.
            this.view.setProgressVisible((this.profile.getCards().size() > 1));
            this.view.showProfile(this.profile);
        } else {
            this.view.setEmptyVisible(true);
        }
    }

    @Override
    public void errorService(HappyException exception) {
        this.view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }
}
