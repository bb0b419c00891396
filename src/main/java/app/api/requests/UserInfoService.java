/*
 * Fetches data from MainApi.getUserInfo and delivers both the parsed ResponseUserInfo and the raw
 * JSON to UserInfoCallback. Before any request, ApiClient.shouldSkipSession(true, params) must
 * return true. Otherwise BadRequestException is reported through failureCall and nothing is sent.
 * On the success path, a HappyException from the status check or parsing also goes to failureCall.
 * A transport error arrives there as ConnectionServiceException.
 */
package app.api.requests;

import com.valtevel.brasarex.dto.response.ResponseUserInfo;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

public abstract class UserInfoService extends ResponseChecks {
    public static void fetchUserInfo(final String params, final UserInfoCallback callback) {
        MainApi mainService = ApiClient.client().create(MainApi.class);
        // The check runs before enqueue, so rejected params fail synchronously and cost no network
        // call.
        if (!ApiClient.shouldSkipSession(true, params)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        Call call = mainService.getUserInfo(ApiClient.jsonBody(params));
        call.enqueue(new RequestLogCallback() {

            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    // A status code this check rejects ends in failureCall, and onUserInfoLoaded
                    // is never reached.
                    ResponseChecks.checkResponse(response.code());
                    ResponseUserInfo info = JsonResponseParser.parseUserInfo((String) response.body());
                    // The same response.body() string is parsed and also passed on unparsed.
                    callback.onUserInfoLoaded(info, (String) response.body());
                } catch (HappyException e) {
                    callback.failureCall(e);
                    return;
                }
            }

            @Override
            public void handleFailure(Call call, Throwable t) {
                // The Throwable t is not forwarded to the callback.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
    public interface UserInfoCallback extends FailureListener {
        /**
         * jsonInfo is the unparsed body that info was built from.
         */
        void onUserInfoLoaded(ResponseUserInfo info, String jsonInfo);
    }
}
