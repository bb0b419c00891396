/*
 * Posts jsonData to the read-chat-notification endpoint when shouldSkipSession allows it, parses
 * the body into ResponseNotifications and returns it with the raw body and the caller's
 * notificationType. Transport errors become ConnectionServiceException, HappyExceptions are
 * forwarded as they are, and a rejected gate yields BadRequestException with no request sent.
 */
package app.chat2;

import app.api2.ChatApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

// Loads chat notifications and passes the given type back with them.
public abstract class NotificationsRequests extends ResponseChecks {

    public interface NotificationsCallback extends FailureListener {
        /**
         * notificationType is not sent to the server. It is the int given to fetchNotifications
         * and is echoed back, letting one callback tell apart results of requests made with
         * different types.
         */
        void onNotifications(ResponseNotifications response, String rawJson, int notificationType);
    }

    public static void fetchNotifications(String jsonData, int notificationType, NotificationsCallback callback) {
        ChatApi api = ApiClient.client().create(ChatApi.class);
        boolean skipSession = true;
        if (ApiClient.shouldSkipSession(skipSession, jsonData)) {
            // Only jsonData goes into the request body; notificationType stays local and is
            // captured by the anonymous callback.
            Call request = api.readChatNotification(ApiClient.jsonBody(jsonData));
            request.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call call, Throwable error) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        ResponseNotifications result = JsonResponseParser.parseNotifications((String) response.body());
                        // The raw body is passed alongside the parsed result, from the same
                        // Response.body() object that was just parsed.
                        callback.onNotifications(result, (String) response.body(), notificationType);
                    } catch (HappyException ex) {
                        // A HappyException from checkResponse or parseNotifications is forwarded
                        // unchanged, and onNotifications is not called.
                        callback.failureCall(ex);
                    }
                }
            });
            return;
        }
        // Reached only when shouldSkipSession returns false; nothing has been enqueued.
        callback.failureCall(new BadRequestException());
    }
}
