package app.api.requests;

import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import lq0.d_2;
import lq0.y_2;

/**
 * Sends params through getProfileSettings and reports only success or failure. The response is
 * checked but never parsed.
 */
public abstract class ActionService extends ResponseChecks {
    public static void performAction(final String params, final ActionCallback callback) {
        MainApi service = (MainApi) ApiClient.getClient().b(MainApi.class);
        // A false shouldSkipSession(true, params) stops here and no request is made. The
        // BadRequestException is delivered synchronously.
        if (!ApiClient.shouldSkipSession(true, params)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        d_2 call = service.getProfileSettings(ApiClient.getJsonBody(params));
        call.y0(new RequestLogCallback() {
            @Override
            public void handleSuccess(d_2 call, y_2 response) {
                try {
                    ResponseChecks.checkResponse(response.b());
                    callback.onActionDone();
                } catch (HappyException e) {
                    callback.failureCall(e);
                    return;
                }
            }

            @Override
            public void handleFailure(d_2 call, Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
    public interface ActionCallback extends FailureListener {
        void onActionDone();
    }
}
