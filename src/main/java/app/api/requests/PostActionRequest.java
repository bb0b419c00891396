/*
 * Posts a JSON body to MainApi.likePost and reports only whether it went through. postAction calls
 * onSuccess when the status code passes checkResponse and onError otherwise. The reply body is
 * never parsed or passed on.
 */
package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class PostActionRequest extends ResponseChecks {

    public static void postAction(String json, final PostActionCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        // A false shouldSkipSession(true, json) skips the request and reports BadRequestException
        // through onError at once.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.likePost(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        checkResponse(response.code());
                        // Success depends on the status code alone, so a body with contents of any
                        // kind still leads here.
                        callback.onSuccess();
                    } catch (HappyException e) {
                        callback.onError(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // Transport failures lose their Throwable and arrive as a new
                    // ConnectionServiceException.
                    callback.onError(new ConnectionServiceException());
                }
            });
        } else {
            callback.onError(new BadRequestException());
        }
    }

    /**
     * The errors produced by postAction go to onError, never to the inherited failureCall.
     */
    public interface PostActionCallback extends FailureListener {
        void onSuccess();

        void onError(HappyException e);
    }
}
