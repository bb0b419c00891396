/*
 * Gates the JSON body with shouldSkipSession, sends it to MainApi.getProfile, and hands
 * onProfileResponse both the parseProfile result and the same body string. FileDownloader.fetch
 * routes through getProfile and renames the callbacks. Every failure, whether from the gate, the
 * status check, parsing or transport, goes to failureCall.
 */
package app.api.requests;

import app.api2.MainApi;
import com.valtevel.brasarex.dto.response.ResponseProfile;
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

// Fetches a profile and returns it parsed (null when the reply holds none) with the raw reply.
public abstract class ProfileApi extends ResponseChecks {

    public interface ProfileCallback extends FailureListener {
        void onProfileResponse(ResponseProfile response, String rawJson);
    }

    /**
     * A body without a session fails at once with BadRequestException, with nothing sent.
     */
    public static void getProfile(String json, final ProfileCallback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            // Enqueued, so getProfile returns before any callback runs on success or transport
            // failure.
            api.getProfile(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        // The status check precedes parsing, so a rejected code never reaches
                        // parseProfile or onProfileResponse.
                        checkResponse(response.code());
                        String body = (String) response.body();
                        // body is read once and used twice, so the raw string is exactly what was
                        // parsed.
                        callback.onProfileResponse(JsonResponseParser.parseProfile(body), body);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable t) {
                    // The transport throwable is dropped in favour of a new
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
