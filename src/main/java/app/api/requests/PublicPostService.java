package app.api.requests;

import com.valtevel.brasarex.dto.response.ResponsePublicPost;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import lq0.d_2;
import lq0.y_2;

/**
 * Posts params to getPublicDetailWall with no shouldSkipSession check, and reports the parsed
 * ResponsePublicPost.
 */
public abstract class PublicPostService extends ResponseChecks {
    public static void fetchPublicPost(final String params, final PublicPostCallback callback) {
        MainApi mainService = (MainApi) ApiClient.getClient().b(MainApi.class);
        d_2 call = mainService.getPublicDetailWall(ApiClient.getJsonBody(params));
        call.y0(new RequestLogCallback() {
            @Override
            public void handleSuccess(d_2 call, y_2 response) {
                try {
                    ResponseChecks.checkResponse(response.b());
                    ResponsePublicPost publicPost = JsonResponseParser.parsePublicPost((String) response.a());
                    callback.onPublicPostLoaded(publicPost);
                } catch (HappyException e){
                    callback.onPublicPostError(e);
                    return;
                }
            }

            @Override
            public void handleFailure(d_2 call, Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
    public interface PublicPostCallback extends FailureListener {
        void onPublicPostLoaded(ResponsePublicPost post);
        void onPublicPostError(HappyException e);
    }
}
