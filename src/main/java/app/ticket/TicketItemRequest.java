/*
 * Loads one ticket item through the performTicketAction endpoint and parses the reply with
 * parseTicketItem. The item goes back through TicketItemCallback with the caller's Bundle and the
 * raw body. The same pre-check, status check and failure mapping used by the other requests in
 * this package apply here.
 */
package app.ticket;

import android.os.Bundle;

import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.api2.TicketApi;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class TicketItemRequest extends ResponseChecks{
    // region interfaces
    public interface TicketItemCallback extends FailureListener {
        /**
         * extras is the Bundle given to loadTicketItem, returned untouched alongside the parsed
         * item and the body text.
         */
        void onItemLoaded(ResponseTicketItem response, Bundle extras, String sessionJson);
    }
    // endregion

    public static void loadTicketItem(String sessionParameters, Bundle extras, TicketItemCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // A false result skips the network call entirely and reports BadRequestException.
        if (ApiClient.shouldSkipSession(true, sessionParameters)) {
            // The endpoint is performTicketAction, but the body is read as a ticket item, so any
            // change here must keep the response in the shape parseTicketItem expects.
            api.performTicketAction(ApiClient.jsonBody(sessionParameters))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call<String> call, Response<String> response) {
                            try {
                                // A HappyException thrown by the status check or the parser is
                                // routed to failureCall, so onItemLoaded is skipped.
                                checkResponse(response.code());
                                ResponseTicketItem ticketItem = JsonResponseParser.parseTicketItem(response.body());
                                callback.onItemLoaded(ticketItem, extras, response.body());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void handleFailure(Call<String> call, Throwable throwable) {
                            // Any transport failure becomes a new ConnectionServiceException,
                            // dropping the original cause.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
