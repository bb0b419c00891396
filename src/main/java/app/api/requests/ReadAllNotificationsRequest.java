/*
 * Marks all notifications as read for the user JSON. It delivers the server's notification
 * response, the raw body and the caller's page number. request checks the session gate first; on
 * refusal failureCall receives a BadRequestException and nothing is enqueued. The page argument is
 * not sent to the server. The anonymous callback captures it and echoes it back unchanged in
 * onNotifications2.
 */
package app.api.requests;

import app.api2.MainApi;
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

public abstract class ReadAllNotificationsRequest extends ResponseChecks {
    /**
     * page is captured by the anonymous callback; only jsonBody(user) goes into the request.
     */
    public static void request(String user, final int page, final NotificationsCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, user)) {
            service.readAllNotifications(ApiClient.jsonBody(user)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        ResponseNotifications responseNotifications = JsonResponseParser.parseNotifications((String) response.body());
                        // The raw text is the same body string that was just parsed.
                        callback.onNotifications2(responseNotifications, (String) response.body(), page);
                    }catch(HappyException exc){
                        callback.failureCall(exc);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable throwable) {
                    // Transport errors become a ConnectionServiceException, and the Throwable is
                    // dropped.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface NotificationsCallback extends FailureListener {
        void onNotifications2 (ResponseNotifications response, String raw, int page);
    }
}
