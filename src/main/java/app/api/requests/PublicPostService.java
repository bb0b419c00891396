/*
 * Posts params to MainApi.getPublicDetailWall and passes the parsed ResponsePublicPost to
 * PublicPostCallback. There is no shouldSkipSession check. The two error paths use different
 * methods. A HappyException on the success path, such as a rejected status code, goes to
 * onPublicPostError. A transport failure goes to the inherited failureCall as
 * ConnectionServiceException. A caller must therefore handle both methods to see every error.
 */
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
import retrofit2.Call;
import retrofit2.Response;

public abstract class PublicPostService extends ResponseChecks {
    public static void fetchPublicPost(final String params, final PublicPostCallback callback) {
        MainApi mainService = ApiClient.client().create(MainApi.class);
        Call call = mainService.getPublicDetailWall(ApiClient.jsonBody(params));
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    // A status code that checkResponse rejects skips the parse and ends in
                    // onPublicPostError.
                    ResponseChecks.checkResponse(response.code());
                    ResponsePublicPost publicPost = JsonResponseParser.parsePublicPost((String) response.body());
                    callback.onPublicPostLoaded(publicPost);
                } catch (HappyException e){
                    // Only errors raised after a response arrived come here; network failures take
                    // the failureCall route below.
                    callback.onPublicPostError(e);
                    return;
                }
            }

            @Override
            public void handleFailure(Call call, Throwable t) {
                // This uses failureCall, not onPublicPostError, and the Throwable t is not
                // forwarded.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
    public interface PublicPostCallback extends FailureListener {
        void onPublicPostLoaded(ResponsePublicPost post);
        void onPublicPostError(HappyException e);
    }
}
