/*
 * Sends a managed-tickets request built from a JSON session string and reports the outcome through
 * ManagedTicketsCallback. On success the caller gets a parsed ResponseManagedTickets plus the raw
 * body; on any error it gets an exception through failureCall. The call is enqueued, so
 * loadManagedTickets returns before either callback runs.
 */
package app.ticket;

import android.os.Bundle;

import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.api2.TicketApi;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import com.valtevel.brasarex.dto.response.ResponseManagedTickets;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ManagedTicketsRequest extends ResponseChecks {
    // region interfaces
    public interface ManagedTicketsCallback extends FailureListener {
        /**
         * Receives the parsed result, the caller's Bundle passed back unchanged, and the same
         * response body as unparsed text.
         */
        void onTicketsLoaded(ResponseManagedTickets response, Bundle extras, String sessionJson);
    }
    // endregion

    public static void loadManagedTickets(String sessionParameters, Bundle extras, ManagedTicketsCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // When this check returns false no request is made, and failureCall gets
        // BadRequestException before the method returns.
        if (ApiClient.shouldSkipSession(true, sessionParameters)) {
            api.getManagedTickets(ApiClient.jsonBody(sessionParameters))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call<String> call, Response<String> response) {
                            try {
                                // The status is checked before parsing. If checkResponse throws,
                                // the parser never runs and the HappyException goes to
                                // failureCall.
                                checkResponse(response.code());
                                ResponseManagedTickets managedTickets = JsonResponseParser.parseManagedTickets(response.body());
                                callback.onTicketsLoaded(managedTickets, extras, response.body());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void handleFailure(Call<String> call, Throwable throwable) {
                            // The Throwable is dropped, so every transport failure reaches the
                            // caller as a new ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
