/*
 * Fetches the simple list of event invitations for a session and parses it into invitation ids for
 * SetCallback. The call is queued asynchronously. Every failure is reported through failureCall,
 * whether it comes from the transport, the status check, the parser or a session rejected by
 * shouldSkipSession.
 */
package api;

import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.api2.EventApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

public abstract class SetRequest extends ResponseChecks {
    public static void fetchSet(String session, final SetCallback callback) {
        EventApi eventApi = ApiClient.client().create(EventApi.class);
        if (ApiClient.shouldSkipSession(true, session)) {
            // The request body comes only from ApiClient.jsonBody(session); nothing else from the
            // caller is sent.
            eventApi.listSimpleEventInvitations(ApiClient.jsonBody(session)).enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        ResponseChecks.checkResponse(response.code());
                        // Only the ids are handed on; the raw JSON is dropped once
                        // parseInvitationIds has read it.
                        ArrayList list = JsonResponseParser.parseInvitationIds((String) response.body());
                        callback.onSetLoaded(list);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface SetCallback extends FailureListener {
        void onSetLoaded(ArrayList response);
    }
}
