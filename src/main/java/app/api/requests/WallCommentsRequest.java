/*
 * Loads the comments of a wall item for the user JSON and delivers them through
 * WallCommentsCallback. Errors are split across two hooks. A session-gate refusal goes to
 * failureCall with BadRequestException. An enqueued call that fails its status check, its parse or
 * its transport calls onCommentsFailed with no argument, so callers need both hooks to see every
 * failure.
 */
package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseWallItemComments;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Clase encargada de llamar al servicio
 */

public abstract class WallCommentsRequest extends ResponseChecks {
    public static void request(String user, final WallCommentsCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, user)) {
            service.getWallItemComments(ApiClient.jsonBody(user)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {

                        // If this throws, the catch below calls onCommentsFailed and discards the
                        // exception itself.
                        checkResponse(response.code());

                        ResponseWallItemComments body = JsonResponseParser.parseWallItemComments((String) response.body());
                        callback.onCommentsLoaded(body);

                    }catch(HappyException exc){
                        callback.onCommentsFailed();
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable throwable) {
                // Connection failures carry no detail; the Throwable is dropped.
                callback.onCommentsFailed();
                }
            });
        } else {
            // Only this path uses failureCall; the asynchronous failures use onCommentsFailed.
            callback.failureCall(new BadRequestException());
        }
    }

    public interface WallCommentsCallback extends FailureListener {
        void onCommentsLoaded(ResponseWallItemComments response);

        /**
         * Takes no argument, so the cause of a failure is not available here.
         */
        void onCommentsFailed();
    }
}
