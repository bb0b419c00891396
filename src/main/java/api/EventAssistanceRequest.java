/*
 * Sends an assistance request for a session and parses the reply into ResponseEventAssistance,
 * returning it with the caller's Bundle. Errors here go to onAssistanceError rather than the
 * inherited failureCall. Connection failures, a rejected session and any HappyException from the
 * status check or parser all end there. The request is queued asynchronously, except in the
 * rejected-session case, which reports at once.
 */
package api;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseEventAssistance;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.EventApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

public abstract class EventAssistanceRequest extends ResponseChecks {
    public static void fetchAssistance(String session, final Bundle dto, final EventAssistanceCallback callback) {
        EventApi eventApi = ApiClient.client().create(EventApi.class);
        if (ApiClient.shouldSkipSession(true, session)) {
            eventApi.addAssistance(ApiClient.jsonBody(session)).enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    callback.onAssistanceError(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        ResponseChecks.checkResponse(response.code());
                        // parseDtoAs receives both the target class and a new empty instance, and
                        // its result is cast back to ResponseEventAssistance.
                        ResponseEventAssistance assistance = (ResponseEventAssistance) JsonResponseParser.parseDtoAs(ResponseEventAssistance.class, new ResponseEventAssistance(), (String) response.body());
                        // The Bundle passed into fetchAssistance is returned untouched alongside
                        // the parsed reply.
                        callback.onAssistanceLoaded(assistance, dto);
                    } catch (HappyException e) {
                        callback.onAssistanceError(e);
                    }
                }
            });
        } else {
            callback.onAssistanceError(new BadRequestException());
        }
    }

    public interface EventAssistanceCallback extends FailureListener {
        void onAssistanceLoaded(ResponseEventAssistance response, Bundle dto);

        /**
         * Receives every error from fetchAssistance, including the BadRequestException raised
         * synchronously for a rejected session.
         */
        void onAssistanceError(HappyException e);
    }
}
