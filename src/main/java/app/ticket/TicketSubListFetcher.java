/*
 * Loads a sub-list for a session token from getComparativeGroups and parses the body with
 * parseCompanyAreas. loadTicketSubList returns once the call is enqueued. Results arrive in
 * onSubListLoaded. Every failure path, whether token, status, parsing or network, goes to
 * failureCall.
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

public abstract class TicketSubListFetcher extends ResponseChecks {

    public interface TicketSubListCallback extends FailureListener {
        /**
         * subList is a raw ArrayList, typed only by what parseCompanyAreas returns.
         */
        void onSubListLoaded(ArrayList subList);
    }

    public static void loadTicketSubList(String private_token, TicketSubListCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // If this is false, failureCall gets BadRequestException immediately and no request is
        // sent.
        if (ApiClient.shouldSkipSession(true, private_token)) {
            api.getComparativeGroups(ApiClient.jsonBody(private_token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // Rejected codes raise before parsing and are passed on unchanged
                                // by the catch.
                                checkResponse(response.code());
                                ArrayList subList = JsonResponseParser.parseCompanyAreas((String) response.body());
                                callback.onSubListLoaded(subList);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                        @Override
                        public void handleFailure(Call apiCall, Throwable throwable) {
                            // The Throwable is not passed on; callers see only
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
