package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import lq0.d_2;
import lq0.y_2;

/**
 * Reports only completion; no data is returned to the caller.
 */
public abstract class CompletionLoader extends ResponseChecks {
    public interface CompletionCallback extends FailureListener {
        void onCompleted();

        void onError(HappyException exception);
    }

    /**
     * Sends json to recoverClientCode with no shouldSkipSession check.
     */
    public static void load(final String json, final CompletionCallback callback) {
        final MainApi service = ApiClient.client().b(MainApi.class);

        final d_2 call = service.recoverClientCode(ApiClient.jsonBody(json));
        call.y0(new RequestLogCallback() {
            @Override
            public void handleFailure(d_2 apiCall, Throwable throwable) {
                // Errors go to onError only; failureCall is never used here.
                callback.onError(new ConnectionServiceException());
            }

            @Override
            public void handleSuccess(d_2 apiCall, y_2 response) {
                try {
                    checkResponse(response.b());
                    // The body is never parsed; success depends only on checkResponse passing.
                    callback.onCompleted();
                } catch (HappyException exception) {
                    callback.onError(exception);
                }
            }
        });

    }

}
