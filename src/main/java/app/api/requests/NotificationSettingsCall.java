/*
 * Posts params as JSON to MainApi.addNotificationRange and returns the parsed
 * ResponseNotificationSettings through NotificationSettingsCallback.onSettingsLoaded.
 * ApiClient.shouldSkipSession(true, params) gates the request. When it returns false, failureCall
 * receives a BadRequestException synchronously and nothing is sent. A transport failure turns into
 * a ConnectionServiceException. A HappyException from the status check or from
 * parseNotificationSettings is forwarded unchanged.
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

public abstract class NotificationSettingsCall extends ResponseChecks {

    public static void fetch(String params, NotificationSettingsCallback callback) {
        MainApi mainApi = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, params)) {
            final Call apiCall = mainApi.addNotificationRange(ApiClient.jsonBody(params));

            apiCall.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call call, Throwable t) {
                    // The Throwable is dropped; only a new ConnectionServiceException reaches the
                    // caller.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        // Checked before parsing, so an error status never reaches
                        // parseNotificationSettings.
                        ResponseChecks.checkResponse(apiResponse.code());

                        final ResponseNotificationSettings info = JsonResponseParser.parseNotificationSettings((String) apiResponse.body());
                        // Reached only when both the status check and parsing completed without
                        // HappyException.
                        callback.onSettingsLoaded(info);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        }else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface NotificationSettingsCallback extends FailureListener {
        void onSettingsLoaded(ResponseNotificationSettings settings);
    }

}
