/*
 * Loads a list of action tickets for a session token through getCommonActions and parses it with
 * parseActionTickets. loadTicketList enqueues the call and returns. Errors from the token check,
 * the status check, parsing and the network all go to onListError. The failureCall inherited from
 * FailureListener is never called here, so handling placed only there will not run for this
 * request.
 */
package app.ticket;

import app.api2.TicketApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public abstract class TicketListFetcher extends ResponseChecks {

    public interface TicketListCallback extends FailureListener {
        void onListLoaded(ArrayList appList);
        /**
         * Receives every failure of loadTicketList, including BadRequestException and
         * ConnectionServiceException created here.
         */
        void onListError(HappyException e);
    }

    public static void loadTicketList(String private_token, TicketListCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        if (ApiClient.shouldSkipSession(true, private_token)) {
            api.getCommonActions(ApiClient.jsonBody(private_token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                checkResponse(response.code());
                                // appList is a raw ArrayList whose element type is set by
                                // parseActionTickets.
                                ArrayList appList = JsonResponseParser.parseActionTickets((String) response.body());
                                callback.onListLoaded(appList);
                            } catch (HappyException e) {
                                callback.onListError(e);
                            }
                        }
                        @Override
                        public void handleFailure(Call apiCall, Throwable throwable) {
                            callback.onListError(new ConnectionServiceException());
                        }
                    });
        } else {
            // Reported synchronously, before loadTicketList returns, when the token check fails.
            callback.onListError(new BadRequestException());
        }
    }
}
