/*
 * Requests a managed ticket through getManagedTicketWithQr for a session token and returns the
 * parsed item with the caller's Bundle. loadTicketItemRoute enqueues the call and returns. The
 * extras are captured by the anonymous callback, never read here, and handed back in
 * onItemRouteLoaded. Any failure, from token check to network, goes to failureCall.
 */
package app.ticket;

import android.os.Bundle;

import app.api2.TicketApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class TicketItemRouteFetcher extends ResponseChecks {

    public interface ItemRouteCallback extends FailureListener {
        /**
         * extras is the exact Bundle given to loadTicketItemRoute; the raw response body is not
         * passed.
         */
        void onItemRouteLoaded(ResponseTicketItem item, Bundle extras);
    }

    public static void loadTicketItemRoute(String private_token, Bundle extras, ItemRouteCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // A false result means BadRequestException is delivered synchronously and no call is made.
        if (ApiClient.shouldSkipSession(true, private_token)) {
            api.getManagedTicketWithQr(ApiClient.jsonBody(private_token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // Rejected status codes raise here and skip parsing; the catch
                                // forwards the HappyException as is.
                                checkResponse(response.code());
                                ResponseTicketItem itemResponse = JsonResponseParser.parseTicketItem((String) response.body());
                                callback.onItemRouteLoaded(itemResponse, extras);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                        @Override
                        public void handleFailure(Call apiCall, Throwable throwable) {
                            // The network Throwable is replaced by a fresh
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
