/*
 * Decides whether the logged-in user may change the password, using a client-code JSON response
 * and a cached per-user flag. It also builds the intent for the change-password screen. The
 * activity, a DbHelper for cached values, the login data and an image request builder made from
 * the activity are shared with subclasses.
 */
package app.password;

import android.app.Activity;
import android.content.Intent;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.image.ActivityImageRequestBuilder;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.settings.security.change_password.ChangePasswordActivity;
import com.valtevel.brasarex.utils.AppLogger;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.JsonResponseParser;

public abstract class BasePasswordFlavor {
    protected final Activity activity;
    protected DbHelper callback;
    protected ResponseLogin loginData;
    protected ActivityImageRequestBuilder tracker;

    public BasePasswordFlavor(Activity activity, ResponseLogin responseLogin, DbHelper callback) {
        this.loginData = responseLogin;
        this.activity = activity;
        this.callback = callback;
        this.tracker = new ActivityImageRequestBuilder(activity);
    }

    public boolean isPasswordChangeAllowed(String response) {
        // The cache key is derived from the login id and is read even when the response is null.
        String appSettings = this.callback.getValue(CacheKeys.savedPasswordKey(this.loginData.getId()));
        ResponseClientCode responseCode = null;
        boolean canChange = true;
        // With a null response nothing is parsed and the result stays true.
        if (response != null) {
            try {
                responseCode = JsonResponseParser.parseClientCode(response);
            } catch (HappyException exc) {
                // A parse failure is only logged; responseCode stays null, so the change stays
                // allowed.
                AppLogger.error("BasicSettingsFlavor", "json parse", exc);
            }

            // Some client code types do not allow changing the password
            if (responseCode != null && (
                    responseCode.getTypeLogin() == 2 || responseCode.getTypeLogin() == 5 || responseCode.getTypeLogin() == 4 && Boolean.parseBoolean(appSettings))) {
                // Because && binds tighter than ||, login types 2 and 5 always block. Type 4
                // blocks only when the cached value parses as true, case-insensitively, and a null
                // setting parses as false.
                canChange = false;
            }
        }

        return canChange;
    }

    public boolean canChangePassword() {
        return true;
    }

    /**
     * The base allows several accounts on one device; subclasses can override this.
     */
    public boolean isMultiAccountEnabled() {
        return true;
    }

    /**
     * Only builds the intent; starting the activity is left to the caller.
     */
    public Intent createChangePasswordIntent() {
        return new Intent(this.activity, ChangePasswordActivity.class);
    }
}
