/*
 * Posts a JSON body to MainApi.listNotifications, parses the reply with parseNotifications and
 * returns the result, the raw body and the caller's Bundle through NotificationsCallback. Here
 * every error, including the refused shouldSkipSession check, goes to the callback's own
 * onError(HappyException) rather than to failureCall from FailureListener.
 */
package app.api.requests;

import android.os.Bundle;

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

public abstract class NotificationListRequest extends ResponseChecks {

    public static void getNotifications(String json, Bundle bundle, final NotificationsCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        // A false shouldSkipSession(true, json) sends nothing and calls onError with
        // BadRequestException before getNotifications returns.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.listNotifications(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        // The status check comes first, so parseNotifications only sees bodies
                        // whose code checkResponse accepted.
                        checkResponse(response.code());
                        ResponseNotifications responseNotifications = JsonResponseParser.parseNotifications(response.body());
                        // The argument order here is parsed result, raw body, then bundle, which
                        // differs from the blocked-user callbacks that put the bundle before the
                        // raw body.
                        callback.onNotifications(responseNotifications, response.body(), bundle);
                    } catch (HappyException e) {
                        callback.onError(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The transport Throwable is replaced by a ConnectionServiceException.
                    callback.onError(new ConnectionServiceException());
                }
            });
        } else {
            callback.onError(new BadRequestException());
        }
    }


    /**
     * Implementers must provide onError as well as the inherited failureCall. Only onError is
     * called by getNotifications.
     */
    public interface NotificationsCallback extends FailureListener {
        void onNotifications(ResponseNotifications notifications, String rawResponse, Bundle bundle);

        void onError(HappyException e);
    }
}
