/*
 * Posts a managed message for a session token through addManagedMessage and returns the reply as a
 * parsed ticket item plus its source text. loadTicketItemWithSource only enqueues the request.
 * Success goes to onItemWithSourceLoaded. A rejected token, a bad status code, a parse error or a
 * connection failure all end in failureCall.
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

public abstract class TicketItemWithSourceFetcher extends ResponseChecks {

    public interface ItemWithSourceCallback extends FailureListener {
        /**
         * sourceJson is the full response body, the text item was built from.
         */
        void onItemWithSourceLoaded(ResponseTicketItem item, String sourceJson);
    }

    public static void loadTicketItemWithSource(String private_token, ItemWithSourceCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // When this returns false, BadRequestException is reported before the method returns and
        // nothing is sent.
        if (ApiClient.shouldSkipSession(true, private_token)) {
            api.addManagedMessage(ApiClient.jsonBody(private_token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // Status validation happens before parsing, so a refused code
                                // never reaches parseTicketItem.
                                checkResponse(response.code());
                                ResponseTicketItem ticketItem = JsonResponseParser.parseTicketItem((String) response.body());
                                // response.body() is read twice, so the callback gets both the parsed
                                // item and the exact string it was parsed from.
                                callback.onItemWithSourceLoaded(ticketItem, (String) response.body());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                        @Override
                        public void handleFailure(Call apiCall, Throwable throwable) {
                            // The callback cannot tell which network error happened, because the
                            // Throwable is not passed on.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
