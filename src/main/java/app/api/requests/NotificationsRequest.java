/*
 * Sends a JSON body to MainApi.readNotifications and returns the parsed ResponseNotifications
 * together with the raw reply text and a page number. This code never sends or changes the page.
 * It only carries it from fetchNotifications into the reply handler and back out, so the caller
 * can tell which page a reply belongs to. Errors go to failureCall.
 */
package app.api.requests;

import com.valtevel.brasarex.dto.response.ResponseNotifications;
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

public abstract class NotificationsRequest extends ResponseChecks {

    public interface NotificationsCallback extends FailureListener {
        void onNotificationsLoaded(ResponseNotifications data, String jsonBody, int page);
    }

    /**
     * page is echoed back, not sent: any paging the server should apply has to be part of
     * requestBody already.
     */
    public static void fetchNotifications(String requestBody, int page, NotificationsCallback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, requestBody)) {
            api.readNotifications(ApiClient.jsonBody(requestBody)).enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        String responseBody = (String) response.body();
                        ResponseNotifications data = JsonResponseParser.parseNotifications(responseBody);
                        // Example: a call made with page 3 reports page 3 here, even if a call for
                        // page 4 was started after it and answered first.
                        callback.onNotificationsLoaded(data, (String) response.body(), page);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable error) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
