/*
 * Does the create-user work for a CreateUserView. It reads the cached client code from local
 * storage, builds the request URL from the stored login, and sends it through CreateUserService,
 * acting as that service's callback. setView must come before sendCreateUser, which calls the view
 * directly.
 */
package app.invite2;

import android.content.Context;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public class CreateUserUseCaseImpl implements CreateUserUseCase, CreateUserService.CreateUserCallback {

    private final Context context;
    private final DbHelper storage;
    private CreateUserView view;

    public CreateUserUseCaseImpl(Context context) {
        this.context = context;
        storage = DbHelper.getInstance(context);
    }

    @Override
    public void onSuccess() {
        // Loading is finished before the result is shown; if no view is set, the result is
        // dropped.
        if (view != null) {
            view.finishLoading();
            view.onSuccess();
        }
    }

    @Override
    public void setView(CreateUserView view) {
        this.view = view;
    }

    @Override
    public int getClientCode() {
        ResponseLogin login = getLogin();
        if (login != null) {
            // The key is derived from the login id, so each logged-in user has a separate cached
            // client code.
            String json = storage.getValue(CacheKeys.clientCodeKey(login.getId()));

            ResponseClientCode clientCodeResult = null;

            try {
                clientCodeResult = JsonResponseParser.parseClientCode(json);
            } catch (HappyException e) {
                Logger.error("INVITE_USER", "json parse", e);
            }

            if (clientCodeResult != null) {
                return clientCodeResult.getTypeLogin();
            }
        }
        return 0;
    }

    @Override
    public void sendCreateUser(int areaId, CreateUserRequest request) {
        view.showMessage(SessionStore.getText("LOADING"));
        ResponseLogin responseLogin = getLogin();
        // With no stored login nothing is sent, so neither callback runs.
        if (responseLogin != null) {
            CreateUserService.createUser(UrlBuilder.buildCreateUserUrl(responseLogin.getSessionId(),
                    request.getRole(), areaId, request.getValues(), ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context)), this);
        }
    }

    /**
     * Returns the login response for the context
     *
     * @return the login response
     */
    public ResponseLogin getLogin() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void failureCall(HappyException e) {
        // Only logs; the view is not told about this failure.
        Logger.error("FAIL", e.getMessage(), e);
    }

    @Override
    public void onError(HappyException e) {
        // Mirrors onSuccess: finish loading, then forward the error.
        if (view != null) {
            view.finishLoading();
            view.onError(e);
        }
    }

}
