/*
 * Posts params to MainApi.addComment, then passes on the parsed Comment, the caller's Bundle and
 * the raw JSON. Every error path here goes to onCommentError. That covers params rejected by
 * ApiClient.shouldSkipSession(true, params), a HappyException from the status check or the
 * parsing, and a transport failure. As a result, the failureCall inherited from FailureListener is
 * not called by this class.
 */
package app.api.requests;

import android.os.Bundle;

import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

public abstract class CommentService extends ResponseChecks {
    public static void fetchComment(final String params, final Bundle extras, final CommentCallback callback) {
        MainApi mainService = ApiClient.client().create(MainApi.class);
        // Rejection happens synchronously and no request is built into a call, so onCommentError
        // may run before fetchComment returns.
        if (!ApiClient.shouldSkipSession(true, params)) {
            callback.onCommentError(new BadRequestException());
            return;
        }
        Call call = mainService.addComment(ApiClient.jsonBody(params));
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    ResponseChecks.checkResponse(response.code());
                    // The same response.body() string is parsed and also handed on raw.
                    Comment responseComment = JsonResponseParser.parseComment((String) response.body());
                    // extras is the same Bundle the caller passed in, returned without changes so
                    // the result can be tied to its request.
                    callback.onCommentLoaded(responseComment, extras, (String) response.body());
                } catch (HappyException e) {
                    callback.onCommentError(e);
                    return;
                }
            }

            @Override
            public void handleFailure(Call call, Throwable t) {
                // The Throwable is replaced by a fresh ConnectionServiceException, so the cause is
                // not available to the callback.
                callback.onCommentError(new ConnectionServiceException());
            }
        });
    }
    public interface CommentCallback extends FailureListener {
        void onCommentLoaded(Comment comment, Bundle extras, String jsonComment);
        /**
         * This is the error channel this service uses instead of failureCall. It receives
         * BadRequestException, ConnectionServiceException or whatever HappyException the success
         * path raised.
         */
        void onCommentError(HappyException e);
    }
}
