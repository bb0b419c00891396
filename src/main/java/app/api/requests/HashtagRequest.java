/*
 * Sends a JSON body to MainApi.getHashtags and gives the parsed ResponseHashtag to a
 * HashtagCallback. The reportErrors flag is captured by the reply handler and gates all three
 * error paths the same way. A caller that passes false therefore hears only about successes.
 */
package app.api.requests;

import com.valtevel.brasarex.dto.response.ResponseHashtag;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import retrofit2.Call;
import retrofit2.Response;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

public abstract class HashtagRequest extends ResponseChecks {

    public interface HashtagCallback extends FailureListener {
        void onHashtagLoaded(ResponseHashtag data);
    }

    // reportErrors: if false, errors are not passed to the callback
    public static void fetchHashtag(String requestBody, boolean reportErrors, HashtagCallback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, requestBody)) {
            api.getHashtags(ApiClient.jsonBody(requestBody)).enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        String responseBody = (String) response.body();
                        ResponseHashtag data = JsonResponseParser.parseHashtags(responseBody);
                        // Success is reported whatever reportErrors is set to.
                        callback.onHashtagLoaded(data);
                    } catch (HappyException e) {
                        // With reportErrors false the exception is swallowed and the callback
                        // receives nothing, so a caller waiting on the callback is never told that
                        // this call ended.
                        if (reportErrors) callback.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable error) {
                    if (reportErrors) callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // When the send is skipped and reportErrors is false, fetchHashtag returns with no
            // request made and no callback call.
            if (reportErrors) callback.failureCall(new BadRequestException());
        }
    }
}
