/*
 * Fetches a managed ticket for a session token via getManagedTicket and returns it both parsed and
 * as the original body text. loadTicketItemByKey only enqueues the call and returns. The reply
 * comes back on ItemKeyCallback: onItemKeyLoaded on success, failureCall for a rejected token, a
 * bad status, a parse error or a dropped connection.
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

public abstract class TicketItemKeyFetcher extends ResponseChecks {

    public interface ItemKeyCallback extends FailureListener {
        /**
         * Despite its name, rawKey receives the whole response body string, the same text that was
         * parsed into item.
         */
        void onItemKeyLoaded(ResponseTicketItem item, String rawKey);
    }

    public static void loadTicketItemByKey(String private_token, ItemKeyCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // If the check is false, the method reports BadRequestException at once and sends nothing.
        if (ApiClient.shouldSkipSession(true, private_token)) {
            api.getManagedTicket(ApiClient.jsonBody(private_token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // The code check runs before parseTicketItem, so error bodies are
                                // not parsed as tickets.
                                checkResponse(response.code());
                                ResponseTicketItem model = JsonResponseParser.parseTicketItem((String) response.body());
                                callback.onItemKeyLoaded(model, (String) response.body());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                        @Override
                        public void handleFailure(Call apiCall, Throwable throwable) {
                            // Connection failures are reported without their cause.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
