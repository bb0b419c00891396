/*
 * Sends the params JSON to MainApi.getProfileSettings and reports only whether it worked; the
 * response body is never read. If ApiClient.shouldSkipSession(true, params) returns false,
 * BadRequestException goes straight to failureCall and nothing is sent. Otherwise the call is
 * enqueued, and later either onActionDone or failureCall fires.
 */
package app.api.requests;

import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

public abstract class ActionService extends ResponseChecks {
    public static void performAction(final String params, final ActionCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);
        // This gate runs before enqueueing, so rejected params never reach the network.
        if (!ApiClient.shouldSkipSession(true, params)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        Call call = service.getProfileSettings(ApiClient.jsonBody(params));
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    // A status code that checkResponse rejects raises HappyException, which skips
                    // onActionDone and goes to failureCall.
                    ResponseChecks.checkResponse(response.code());
                    callback.onActionDone();
                } catch (HappyException e) {
                    callback.failureCall(e);
                    return;
                }
            }

            @Override
            public void handleFailure(Call call, Throwable t) {
                // The Throwable t is dropped; callers only ever see a ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
    public interface ActionCallback extends FailureListener {
        void onActionDone();
    }
}
