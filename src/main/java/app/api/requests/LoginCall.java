/*
 * Posts params as JSON to MainApi.getStatusList and, on success, passes the raw response JSON plus
 * the caller's ResponseLogin to LoginCallback.onLoginSaved. A request is made only when
 * ApiClient.shouldSkipSession(true, params) is true. Otherwise failureCall gets a
 * BadRequestException immediately. The body is parsed with parseStatuses before the callback runs,
 * so the raw string reaches onLoginSaved only after parsing has not thrown HappyException.
 */
package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class LoginCall extends ResponseChecks {

    public static void fetch(String params, ResponseLogin login, LoginCallback callback) {
        MainApi mainApi = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, params)) {
            final Call apiCall = mainApi.getStatusList(ApiClient.jsonBody(params));

            apiCall.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        ResponseChecks.checkResponse(apiResponse.code());

                        // The parsed value is thrown away. If parsing throws HappyException,
                        // failureCall runs and onLoginSaved is skipped.
                        JsonResponseParser.parseStatuses((String) apiResponse.body());

                        // login is the same object given to fetch. This class does not read or
                        // change it, only carries it to the callback.
                        callback.onLoginSaved((String) apiResponse.body(), login);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface LoginCallback extends FailureListener {
        void onLoginSaved(String json, ResponseLogin login);
    }
}
