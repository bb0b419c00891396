/*
 * Sends PIN requests for the stored login session and forwards the results to the registered
 * PinPresenter. loadData goes through DtoLoader, and a loaded DTO ends in onSuccess. savePin goes
 * through NotifyLoader, and success there ends in onResetPin. failureCall passes errors on. A
 * request is skipped when no login is stored, and every callback is dropped while no presenter is
 * set, so setCallback must come before requests for progress and results to reach the screen.
 */
package pin.register;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.NotifyLoader;

import app.cache4.DbHelper;

import app.api.loaders.DtoLoader;

public class PinRemoteRepository implements PinRepository, NotifyLoader.NotifyCallback, DtoLoader.DtoCallback{

    private final Context context;
    private final DbHelper sessionManager;
    private PinPresenter callback;

    public PinRemoteRepository(final Context context) {
        this.context = context;
        this.sessionManager = DbHelper.getInstance(context);
    }
    @Override
    public void onDtoLoaded(BaseDto baseDto) {
        if (callback != null) {
            // Loading is finished before the success screen is shown.
            callback.finishLoading();
            callback.onSuccess();
        }
    }

    @Override
    public void savePin(String oldPin, String code, String newPin) {
        ResponseLogin user = loadLogin();
        if (user != null) {
            // An empty old PIN, as in reset mode, is sent as an empty string rather than hashed.
            // The new PIN is always sent as its MD5 hash and the code as typed.
            String oldChange = TextUtils.isEmpty(oldPin) ? "" : CommonUtils.md5(oldPin);
            String url = UrlBuilder.getSavePinUrl(user.getSessionId(), oldChange, code,
                    CommonUtils.md5(newPin),
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));

            if (callback != null) {
                callback.showLoading(Localizer.getText("LOADING"));
            }

            NotifyLoader.load(url, null, this);

        }
    }
    private ResponseLogin loadLogin() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void loadData() {
        ResponseLogin user = loadLogin();
        if (user != null) {

            String url = UrlBuilder.getRequestPinUrl(user.getSessionId(),
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));

            if (callback != null) {
                callback.showLoading(Localizer.getText("LOADING"));
            }

            DtoLoader.load(url, this);
        }
    }



    @Override
    public void setCallback(final PinPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void failureCall(HappyException exception) {
        if (callback != null) {
            // On failure the error is shown first and loading is finished afterwards, the reverse
            // of the success paths.
            callback.errorService(exception);
            callback.finishLoading();
        }
    }

    @Override
    public void onNotifySuccess(Bundle bundle) {
        if (callback != null) {
            callback.finishLoading();
            callback.onResetPin();
        }
    }
}
