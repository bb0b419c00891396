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
import lq0.d_2;
import lq0.y_2;

public abstract class VoidCall extends ResponseChecks {

    public static void fetch(String params, VoidCallback callback) {
        final MainApi mainApi = (MainApi) ApiClient.client().b(MainApi.class);

        // If shouldSkipSession(true, params) is false, failureCall gets BadRequestException inside
        // fetch and nothing is sent.
        if (ApiClient.shouldSkipSession(true, params)) {
            final d_2 apiCall = mainApi.disablePost(ApiClient.jsonBody(params));

            apiCall.y0(new RequestLogCallback() {
                @Override
                public void handleFailure(final d_2 call, final Throwable t) {
                    // The Throwable is not passed on.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(final d_2 call, final y_2 apiResponse) {
                    try {
                        checkResponse(apiResponse.b());

                        // Parsed only so a HappyException can stop goBack; the BaseDto is dropped.
                        JsonResponseParser.parseBaseDto((String) apiResponse.a());

                        // goBack carries nothing from the response.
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

    /**
     * Success carries no data; failures come through failureCall.
     */
    public interface VoidCallback extends FailureListener {

        void goBack();
    }
}
