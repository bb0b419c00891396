package app.api.requests;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import lq0.d_2;
import lq0.y_2;

/**
 * Posts params to publicLogin. On success it returns the parsed ResponseLogin plus the raw string
 * it was parsed from.
 */
public abstract class LoginService extends ResponseChecks {
    public static void fetchLogin (final String params, final LoginCallback callback) {
        MainApi mainService = (MainApi) ApiClient.getClient().b(MainApi.class);
        // No shouldSkipSession check is made, so the call is always sent.
        d_2 call = mainService.publicLogin(ApiClient.getJsonBody(params));
        call.y0(new RequestLogCallback() {
            @Override
            public void handleSuccess(d_2 call, y_2 response) {
                try {
                    ResponseChecks.checkResponse(response.b());
                    ResponseLogin login = JsonResponseParser.parseLogin((String) response.a());
                    callback.onLoginLoaded(login, (String) response.a());
                } catch (HappyException e) {
                    callback.onLoginError(e);
                    return;
                }
            }

            @Override
            public void handleFailure(d_2 call, Throwable t) {
                callback.onLoginError(new ConnectionServiceException());
            }
        });
    }
    public interface LoginCallback extends FailureListener {
        void onLoginLoaded(ResponseLogin login, String jsonLogin);
        void onLoginError(HappyException e);
    }
}
