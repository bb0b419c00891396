/*
 * Fetches the user tickets list by posting the session JSON to getUserTickets and parsing the
 * reply with parseUserTickets. The result, the caller's Bundle and the raw body go to
 * UserTicketsCallback. A rejected pre-check, status or parse, or a transport error, is reported
 * through failureCall.
 */
package app.ticket;

import android.os.Bundle;

import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.api2.TicketApi;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import com.valtevel.brasarex.dto.response.ResponseUserTickets;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class UserTicketsRequest extends ResponseChecks {
    // region interfaces
    public interface UserTicketsCallback extends FailureListener {
        /**
         * extras comes back exactly as passed to loadUserTickets; sessionJson is the response body
         * the result was parsed from.
         */
        void onUserTicketsLoaded(ResponseUserTickets response, Bundle extras, String sessionJson);
    }
    // endregion

    public static void loadUserTickets(String sessionParameters, Bundle extras, UserTicketsCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // A false result from this check sends BadRequestException to the callback at once, with
        // no HTTP call.
        if (ApiClient.shouldSkipSession(true, sessionParameters)) {
            api.getUserTickets(ApiClient.jsonBody(sessionParameters))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call<String> call, Response<String> response) {
                            try {
                                // If checkResponse throws for this status, parsing is skipped and
                                // the HappyException is passed to failureCall.
                                checkResponse(response.code());
                                ResponseUserTickets userTickets = JsonResponseParser.parseUserTickets(response.body());
                                callback.onUserTicketsLoaded(userTickets, extras, response.body());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void handleFailure(Call<String> call, Throwable throwable) {
                            // Whatever the cause, a failed transport shows up as a new
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
