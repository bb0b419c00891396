/*
 * Posts a message for a session token through addMessage and returns the reply as a parsed ticket
 * item along with its raw JSON. loadTicketItemWithText enqueues the request and returns
 * immediately. The callback later gets onItemWithTextLoaded on success. A rejected token, a bad
 * status, a parse error or a network failure each end in failureCall.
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

public abstract class TicketItemWithTextFetcher extends ResponseChecks {

    public interface ItemWithTextCallback extends FailureListener {
        /**
         * rawJson holds the complete response body, the same string parseTicketItem consumed.
         */
        void onItemWithTextLoaded(ResponseTicketItem item, String rawJson);
    }

    public static void loadTicketItemWithText(String private_token, ItemWithTextCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // A false result reports BadRequestException synchronously and skips the request.
        if (ApiClient.shouldSkipSession(true, private_token)) {
            api.addMessage(ApiClient.jsonBody(private_token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // A refused status throws before parsing, and the catch forwards
                                // that HappyException unchanged.
                                checkResponse(response.code());
                                ResponseTicketItem ticketItem = JsonResponseParser.parseTicketItem((String) response.body());
                                callback.onItemWithTextLoaded(ticketItem, (String) response.body());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                        @Override
                        public void handleFailure(Call apiCall, Throwable throwable) {
                            // Only a generic ConnectionServiceException reaches the caller; the
                            // cause is lost.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
