/*
 * Requests ticket categories through getCategories using the session JSON, and parses them into
 * ResponseTicketTypes with parseTypeTickets. TicketRecordCallback receives the types, the caller's
 * Bundle and the raw body. Errors from the pre-check, the status check, parsing or the transport
 * go to failureCall instead.
 */
package app.ticket;

import android.os.Bundle;

import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.api2.TicketApi;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class TicketRecordRequest extends ResponseChecks {
    // region interfaces
    public interface TicketRecordCallback extends FailureListener {
        /**
         * response holds the parsed categories; sessionJson is the same body as text, and extras
         * is the Bundle passed into loadTicketRecord.
         */
        void onRecordLoaded(ResponseTicketTypes response, Bundle extras, String sessionJson);
    }
    // endregion

    public static void loadTicketRecord(String sessionParameters, Bundle extras, TicketRecordCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // When this returns false, BadRequestException is delivered directly and no request is
        // enqueued.
        if (ApiClient.shouldSkipSession(true, sessionParameters)) {
            api.getCategories(ApiClient.jsonBody(sessionParameters))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call<String> call, Response<String> response) {
                            try {
                                // The status is checked first, so a throwing checkResponse keeps
                                // parseTypeTickets from running on that body.
                                checkResponse(response.code());
                                ResponseTicketTypes ticketTypes = JsonResponseParser.parseTypeTickets(response.body());
                                callback.onRecordLoaded(ticketTypes, extras, response.body());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void handleFailure(Call<String> call, Throwable throwable) {
                            // The caller only learns that the connection failed; the Throwable
                            // itself is not passed on.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
