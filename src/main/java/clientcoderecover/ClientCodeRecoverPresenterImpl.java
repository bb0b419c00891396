/*
 * Checks an e-mail address and wraps it as the JSON body {"email": ...}. It then shows loading and
 * hands the body to CompletionLoader with itself as the callback. Every outcome finishes the
 * loading before it reports success or the service error.
 */
package clientcoderecover;

import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.requests.CompletionLoader;

/**
 * Checks the e-mail, then asks the server (recoverClientCode) to mail the company's client code to
 * it.
 */
public class ClientCodeRecoverPresenterImpl implements ClientCodeRecoverPresenter, CompletionLoader.CompletionCallback {

    private final ClientCodeRecoverView view;

    public ClientCodeRecoverPresenterImpl(ClientCodeRecoverView view) {
        this.view = view;
    }

    @Override
    public void submitEmail(String email) {
        // An invalid address stops here, so no loading is shown and no request is sent.
        if (!CommonUtils.isValidEmail(email)) {
            view.showEmailError();
            return;
        }
        String json;
        try {
            json = new JSONObject().put("email", email).toString();
        } catch (JSONException e) {
            // A JSON failure is shown before loading starts, so there is no loading to finish.
            view.showError(Localizer.getText("ERROR"), e.getMessage());
            return;
        }
        view.showLoading(Localizer.getText("LOADING"));
        CompletionLoader.load(json, this);
    }

    @Override
    public void onCompleted() {
        view.finishLoading();
        view.showSuccess();
    }

    @Override
    public void onError(HappyException exception) {
        view.finishLoading();
        view.errorService(exception);
    }

    @Override
    public void failureCall(HappyException exception) {
        // A failed call is handled exactly like a reported error.
        onError(exception);
    }
}
