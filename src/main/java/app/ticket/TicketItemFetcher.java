/*
 * Loads one ticket item for a session token through TicketApi.addMoreDataTicket and gives the
 * caller only the parsed ResponseTicketItem. loadTicketItem returns as soon as the call is
 * enqueued. The result arrives later in onItemLoaded, or in failureCall for a rejected token, a
 * bad status, a parse error or a network failure.
 */
package app.ticket;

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

public abstract class TicketItemFetcher extends ResponseChecks {

    public interface ItemCallback extends FailureListener {
        void onItemLoaded(ResponseTicketItem item);
    }

    public static void loadTicketItem(String private_token, ItemCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // No request is made when this is false; BadRequestException reaches failureCall before
        // loadTicketItem returns.
        if (ApiClient.shouldSkipSession(true, private_token)) {
            api.addMoreDataTicket(ApiClient.jsonBody(private_token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // A HappyException here stops the method before parsing, and the
                                // catch passes it on unchanged.
                                checkResponse(response.code());
                                ResponseTicketItem ticketData = JsonResponseParser.parseTicketItem((String) response.body());
                                // The raw body is not forwarded, unlike the variants that also
                                // pass the source string.
                                callback.onItemLoaded(ticketData);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                        @Override
                        public void handleFailure(Call apiCall, Throwable throwable) {
                            // The original Throwable is dropped in favour of
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
