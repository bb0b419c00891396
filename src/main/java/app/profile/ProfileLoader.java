/*
 * Fetches a profile through ProfileApi with the stored login session and reports to the one
 * ProfileLoadCallback set on it. Each response calls finishLoading first, then onProfileLoaded for
 * status 1 or errorService otherwise, so setCallback must run before any request is made.
 */
package app.profile;

import android.content.Context;

import app.api.requests.ProfileApi;
import app.cache4.DbHelper;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.UnknownException;

public class ProfileLoader implements ProfileApi.ProfileCallback {
    private final DbHelper session;
    private final Context context;
    private ProfileLoadCallback callback;

    public ProfileLoader(Context context) {
        this.context = context;
        this.session = DbHelper.getInstance(context);
    }

    public DbHelper getSession() {
        return session;
    }

    public ResponseLogin getLogin() {
        return ResponseLogin.getInstance(context);
    }

    public void loadProfile(String profileId) {
        ResponseLogin login = getLogin();
        // Without a stored login no request is sent and no callback fires, so listeners never
        // receive finishLoading in that case.
        if (login != null) {
            ProfileApi.getProfile(UrlBuilder.getProfileUrl(
                    profileId,
                    login.getSessionId(),
                    ContextUtils.getAppLanguage(context),
                    ContextUtils.getAppVersionCode(context)
            ), this);
        }
    }

    public void setCallback(ProfileLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void failureCall(HappyException exception) {
        callback.finishLoading();

        if (callback != null) {
            callback.errorService(exception);
        }
    }

    @Override
    public void onProfileResponse(ResponseProfile response, String rawJson) {
        callback.finishLoading();

        // A null response or any status other than 1 is reported as an UnknownException, not as a
        // loaded profile.
        if (response != null && response.getStatus() == 1) {
            callback.onProfileLoaded(response, rawJson);
        } else {
            UnknownException exception = new UnknownException();
            callback.errorService(exception);
        }
    }
}
