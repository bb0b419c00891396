/*
 * Sends a JSON body to MainApi.addNotificationSettings and returns the reply, parsed as
 * ResponseNotificationSettings, through onSettingsLoaded2. A call goes out only if
 * ApiClient.shouldSkipSession returns true; otherwise failureCall gets a BadRequestException at
 * once. In the reply handler the status check runs first, so a rejected status never reaches the
 * parser.
 */
package app.api.requests;

import com.valtevel.brasarex.dto.response.ResponseNotificationSettings;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import retrofit2.Call;
import retrofit2.Response;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

public abstract class NotificationSettingsRequest extends ResponseChecks {

    public interface NotificationSettingsCallback extends FailureListener {
        void onSettingsLoaded2(ResponseNotificationSettings data);
    }

    /**
     * Returns as soon as the call is enqueued; the callback runs later, when the reply or the
     * failure arrives.
     */
    public static void fetchNotificationSettings(String requestBody, NotificationSettingsCallback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, requestBody)) {
            api.addNotificationSettings(ApiClient.jsonBody(requestBody)).enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        String responseBody = (String) response.body();
                        ResponseNotificationSettings data = JsonResponseParser.parseNotificationSettings(responseBody);
                        callback.onSettingsLoaded2(data);
                    } catch (HappyException e) {
                        // A rejected status and a parse error both land here, as whichever
                        // HappyException was thrown.
                        callback.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable error) {
                    // Transport errors lose their cause: failureCall gets a new
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
