/*
 * Fetches a single ticket: it posts the session JSON through getTicket, parses the body into
 * ResponseTicketItem, and hands both the item and the raw body to TicketByIdCallback. No Bundle is
 * carried through this request. Each error path ends in one failureCall with the caught or newly
 * created exception.
 */
package app.ticket;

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

public abstract class TicketByIdRequest extends ResponseChecks {
    // region interfaces
    public interface TicketByIdCallback extends FailureListener {
        /**
         * sessionJson is the unparsed response body, the same text that produced response.
         */
        void onTicketLoaded(ResponseTicketItem response, String sessionJson);
    }
    // endregion

    public static void loadTicketById(String sessionParameters, TicketByIdCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // This guard runs before enqueueing; a false result means BadRequestException and no
        // network call.
        if (ApiClient.shouldSkipSession(true, sessionParameters)) {
            api.getTicket(ApiClient.jsonBody(sessionParameters))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call<String> call, Response<String> response) {
                            try {
                                // If this status check throws, parseTicketItem is skipped and the
                                // exception goes to failureCall instead of onTicketLoaded.
                                checkResponse(response.code());
                                ResponseTicketItem ticketItem = JsonResponseParser.parseTicketItem(response.body());
                                callback.onTicketLoaded(ticketItem, response.body());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void handleFailure(Call<String> call, Throwable throwable) {
                            // Transport failures become a fresh ConnectionServiceException; the
                            // original Throwable is not forwarded.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
