/*
 * Posts params to MainApi.publicLogin and returns both the parsed ResponseLogin and the raw JSON
 * body. There is no shouldSkipSession check, so the request is always enqueued. Both error paths
 * use onLoginError, not the inherited failureCall. A HappyException from the status check or
 * parsing goes there unchanged. A transport failure arrives as ConnectionServiceException.
 */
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
import retrofit2.Call;
import retrofit2.Response;

public abstract class LoginService extends ResponseChecks {
    public static void fetchLogin (final String params, final LoginCallback callback) {
        MainApi mainService = ApiClient.client().create(MainApi.class);
        // params is wrapped by ApiClient.jsonBody and sent without any validation here.
        Call call = mainService.publicLogin(ApiClient.jsonBody(params));
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    ResponseChecks.checkResponse(response.code());
                    ResponseLogin login = JsonResponseParser.parseLogin((String) response.body());
                    // The same body string is parsed and also handed on raw as jsonLogin.
                    callback.onLoginLoaded(login, (String) response.body());
                } catch (HappyException e) {
                    callback.onLoginError(e);
                    return;
                }
            }

            @Override
            public void handleFailure(Call call, Throwable t) {
                // The Throwable t is dropped, so every network error looks the same to the
                // callback.
                callback.onLoginError(new ConnectionServiceException());
            }
        });
    }
    public interface LoginCallback extends FailureListener {
        void onLoginLoaded(ResponseLogin login, String jsonLogin);
        /**
         * This is the only error channel this service uses.
         */
        void onLoginError(HappyException e);
    }
}
