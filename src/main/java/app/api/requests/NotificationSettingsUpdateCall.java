/*
 * Posts params as JSON to MainApi.getNotificationSettings and delivers the parsed
 * ResponseNotificationSettings to onSettingsUpdated. It follows the same steps and parser as
 * NotificationSettingsCall, differing only in the endpoint and the callback method. If
 * ApiClient.shouldSkipSession(true, params) is false, no request is built and failureCall gets a
 * BadRequestException before fetch returns. Network failures become ConnectionServiceException.
 */
package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseNotificationSettings;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class NotificationSettingsUpdateCall extends ResponseChecks {

    public static void fetch(String params, NotificationSettingsUpdateCallback callback) {
        MainApi mainApi = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, params)) {
            final Call apiCall = mainApi.getNotificationSettings(ApiClient.jsonBody(params));

            apiCall.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call call, Throwable t) {
                    // The cause in t is not passed on, so the caller cannot tell a transport
                    // failure from another.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        // Runs first so that a bad status never reaches the parser. A
                        // HappyException here skips straight to failureCall.
                        checkResponse(apiResponse.code());

                        final ResponseNotificationSettings info = JsonResponseParser.parseNotificationSettings((String) apiResponse.body());

                        // Called only after both checks passed, with a freshly parsed object.
                        callback.onSettingsUpdated(info);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        }else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface NotificationSettingsUpdateCallback extends FailureListener {
        void onSettingsUpdated(ResponseNotificationSettings settings);
    }

}
