/*
 * Posts the given JSON to the change-password endpoint. When the response passes checkResponse and
 * parses as a base DTO, it hands the caller's Bundle back unchanged through onDone. Three kinds of
 * failure all reach the single failureCall path: a HappyException from those two steps, a
 * transport failure as ConnectionServiceException, and a false shouldSkipSession result as
 * BadRequestException.
 */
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
import retrofit2.Call;
import retrofit2.Response;

public abstract class BundleCallLoader extends ResponseChecks {
    public interface BundleCallback extends FailureListener {
        void onDone(Bundle extras);
    }

    public static void load(final String json, final Bundle extras, final BundleCallback callback) {
        final MainApi service = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            final Call call = service.changePassword(ApiClient.jsonBody(json));
            call.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        checkResponse(response.code());

                        // The parsed DTO is discarded, but the call still matters: if parsing
                        // throws a HappyException, onDone is skipped and failureCall receives the
                        // exception instead.
                        JsonResponseParser.parseBaseDto((String) response.body());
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
