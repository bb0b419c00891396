/*
 * Posts the given JSON to the remove-post endpoint and calls showIntro once the response passes
 * checkResponse and its body parses as a base DTO. No data from the response reaches the listener.
 * Errors from either step go to failureCall. So do transport failures, as
 * ConnectionServiceException, and a failed shouldSkipSession check, as BadRequestException.
 */
package app.api.requests;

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

public abstract class ConfirmLoader extends ResponseChecks {
    public interface ConfirmCallback extends FailureListener {
        void showIntro();
    }

    public static void load(final String json, final ConfirmCallback callback) {
        final MainApi service = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            final Call call = service.removePost(ApiClient.jsonBody(json));
            call.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        checkResponse(response.code());
                        // The result is ignored and the parse acts only as a check: a
                        // HappyException thrown here skips showIntro and goes to failureCall.
                        JsonResponseParser.parseBaseDto((String) response.body());
                        callback.showIntro();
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
