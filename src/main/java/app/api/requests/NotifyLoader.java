package app.api.requests;

import android.os.Bundle;

import app.api2.PersonalApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import lq0.d_2;
import lq0.y_2;

/**
 * Calls changePin on PersonalApi, not MainApi, and echoes extras back on success.
 */
public abstract class NotifyLoader extends ResponseChecks {
    public interface NotifyCallback extends FailureListener {
        void onNotifySuccess(Bundle extras);
    }

    public static void load(final String json, final Bundle extras, final NotifyCallback callback) {
        final PersonalApi service = ApiClient.client().b(PersonalApi.class);
        // A false shouldSkipSession(true, json) means no request and a BadRequestException.
        if (ApiClient.shouldSkipSession(true, json)) {
            final d_2 call = service.changePin(ApiClient.jsonBody(json));
            call.y0(new RequestLogCallback() {
                @Override
                public void handleFailure(d_2 apiCall, Throwable throwable) {
                    // Transport failures surface as ConnectionServiceException through
                    // failureCall, the same path as rejected responses.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(d_2 apiCall, y_2 response) {
                    try {
                        checkResponse(response.b());
                        // The dto is discarded; parsing must still succeed before onNotifySuccess
                        // runs.
                        JsonResponseParser.parseBaseDto((String) response.a());
                        callback.onNotifySuccess(extras);
                    } catch (HappyException exception) {
                        callback.failureCall(exception);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
