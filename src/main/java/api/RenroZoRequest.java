/*
 * Requests event invitations for a session and reports one parsed ResponseRenroZo through
 * RenroZoCallback. Sending is asynchronous via enqueue, so fetchInvitation returns before any
 * result. Connection failures become ConnectionServiceException. A session turned down by
 * shouldSkipSession becomes BadRequestException without a request. A HappyException from the
 * status check or parseRenroZo is passed straight to failureCall.
 */
package api;

import com.valtevel.brasarex.dto.response.ResponseRenroZo;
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

public abstract class RenroZoRequest extends ResponseChecks {
    /**
     * Sends the session through getEventInvitations and parses the reply into a
     * ResponseRenroZo.
     */
    public static void fetchInvitation(String session, final RenroZoCallback callback) {
        EventApi eventApi = ApiClient.client().create(EventApi.class);
        if (ApiClient.shouldSkipSession(true, session)) {
            eventApi.getEventInvitations(ApiClient.jsonBody(session)).enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        ResponseChecks.checkResponse(response.code());
                        // Parsed only after checkResponse returns without throwing; the raw body
                        // is not kept or passed on.
                        ResponseRenroZo invitation = JsonResponseParser.parseRenroZo((String) response.body());
                        callback.onInvitationLoaded(invitation);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface RenroZoCallback extends FailureListener {
        /**
         * Receives only the parsed invitation; every failure arrives through the inherited
         * failureCall instead.
         */
        void onInvitationLoaded(ResponseRenroZo response);
    }
}
