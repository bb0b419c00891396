/*
 * Posts params as JSON to MainApi.disablePost and, on success, calls VoidCallback.goBack with no
 * data. ApiClient.shouldSkipSession(true, params) decides whether a request is made. When it is
 * false, failureCall gets a BadRequestException before fetch returns. A response must pass the
 * status check and parseBaseDto before goBack runs. Any HappyException from those steps goes to
 * failureCall.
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

public abstract class VoidCall extends ResponseChecks {

    public static void fetch(String params, VoidCallback callback) {
        final MainApi mainApi = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, params)) {
            final Call apiCall = mainApi.disablePost(ApiClient.jsonBody(params));

            apiCall.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(final Call call, final Throwable t) {
                    // The Throwable is not passed on; only a ConnectionServiceException is
                    // delivered.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(final Call call, final Response apiResponse) {
                    try {
                        checkResponse(apiResponse.code());

                        // The result is not used. A HappyException from parsing diverts to
                        // failureCall so goBack is skipped.
                        JsonResponseParser.parseBaseDto((String) apiResponse.body());

                        callback.goBack();

                    } catch (final HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        }else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface VoidCallback extends FailureListener {

        void goBack();
    }
}
