package app.api.requests;

import android.os.Bundle;

import app.api2.MainApi;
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
 * Sends json to changePassword and reports only completion, echoing extras back.
 */
public abstract class BundleCallLoader extends ResponseChecks {
    public interface BundleCallback extends FailureListener {
        void onDone(Bundle extras);
    }

    public static void load(final String json, final Bundle extras, final BundleCallback callback) {
        final MainApi service = ApiClient.client().b(MainApi.class);
        // A false shouldSkipSession(true, json) skips the request and fails with
        // BadRequestException.
        if (ApiClient.shouldSkipSession(true, json)) {
            final d_2 call = service.changePassword(ApiClient.jsonBody(json));
            call.y0(new RequestLogCallback() {
                @Override
                public void handleFailure(d_2 apiCall, Throwable throwable) {
                    // Transport failures and rejected responses all end up in failureCall.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(d_2 apiCall, y_2 response) {
                    try {
                        checkResponse(response.b());

                        // The parsed dto is dropped; a HappyException thrown here still stops
                        // onDone.
                        JsonResponseParser.parseBaseDto((String) response.a());
                        callback.onDone(extras);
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
