/*
 * Sends the given JSON to the recover-client-code endpoint and reports only whether the response
 * passed checkResponse. Success calls onCompleted and any other outcome calls onError. The body is
 * never parsed, so its content does not affect the result.
 */
package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class CompletionLoader extends ResponseChecks {
    public interface CompletionCallback extends FailureListener {
        void onCompleted();

        void onError(HappyException exception);
    }

    /**
     * No shouldSkipSession check is made, so the request is always enqueued. A transport failure
     * becomes a ConnectionServiceException in onError, the same method that receives a
     * HappyException from checkResponse.
     */
    public static void load(final String json, final CompletionCallback callback) {
        final MainApi service = ApiClient.client().create(MainApi.class);

        final Call call = service.recoverClientCode(ApiClient.jsonBody(json));
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleFailure(Call apiCall, Throwable throwable) {
                callback.onError(new ConnectionServiceException());
            }

            @Override
            public void handleSuccess(Call apiCall, Response response) {
                try {
                    checkResponse(response.code());
                    callback.onCompleted();
                } catch (HappyException exception) {
                    callback.onError(exception);
                }
            }
        });

    }

}
