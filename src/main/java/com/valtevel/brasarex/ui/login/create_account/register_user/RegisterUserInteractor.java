/*
 * Turns the validated form into a registration request. It hashes the password, builds the request
 * URL with app version and language, starts the loading dialog and fires the request with itself
 * as the callback. Results come back through failureCall or onBaseDtoLoaded. Both close the
 * loading dialog and report success or an error to the attached presenter. attachView must be
 * called before sendRegistration.
 */
package com.valtevel.brasarex.ui.login.create_account.register_user;

import android.content.Context;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.UnknownException;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.Localizer;

import contract.RegisterUserInteractorContract;
import contract.RegisterUserPresenterContract;

import app.cache4.DbHelper;

import app.api.requests.RegisterUserRequest;

class RegisterUserInteractor implements RegisterUserInteractorContract, RegisterUserRequest.BaseDtoCallback {

    /*------------------------------------------------------------------------------
     *
     *       ATRIBUTOS
     *
     -------------------------------------------------------------------------------*/
    private final Context context;
    /**
     * Holds the presenter, despite the name; set by attachView and used for every loading and
     * result call.
     */
    private RegisterUserPresenterContract view;
    private final DbHelper sessionStore;

    /*------------------------------------------------------------------------------
     *
     *       CONSTRUCTORES
     *
     -------------------------------------------------------------------------------*/
    protected RegisterUserInteractor(Context context) {
        this.context = context;
        sessionStore = DbHelper.getInstance(context);
    }

    /*------------------------------------------------------------------------------
     *
     *       VIEW CONTRACT
     *
     -------------------------------------------------------------------------------*/

    @Override
    public void attachView(RegisterUserPresenterContract view) {
        this.view = view;
    }

    @Override
    public void sendRegistration(ResponseClientCode client, String email, String name, String lastName, String password) {

        // A missing client sends an empty client id instead of failing.
        String clientId = client != null ? String.valueOf(client.getClientId()) : "";
        // Only the MD5 digest of the password goes into the URL; the plain text is not passed on.
        String passMd5 = AppColors.md5(password);
        String url = UrlBuilder.buildRegisterUrl(clientId, email, name, lastName, passMd5,
                                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

        // Loading is shown before the request is issued, so the dialog is already up when either
        // callback closes it.
        view.startLoading(Localizer.getText("LOADING"), false);
        RegisterUserRequest.request(url, this);
    }

    /*------------------------------------------------------------------------------
     *
     *       CALLBACKS
     *
     -------------------------------------------------------------------------------*/
    @Override
    public void failureCall(HappyException e) {
        view.finishLoading();
        if (view != null) {
            view.errorService(e);
        }
    }

    @Override
    public void onBaseDtoLoaded(BaseDto data) {

        view.finishLoading();

        // Any response whose status is not OK is reported as a generic UnknownException rather
        // than a server-specific message.
        if (data.isStatusOk() && view != null) {

            view.onRegisterSuccess();
        } else if (view != null) {
            view.errorService(new UnknownException());
        }
    }
}
