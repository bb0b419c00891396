/*
 * Enqueues the JSON body to MainApi's getProfile endpoint, or fails at once with a
 * BadRequestException when ApiClient.shouldSkipSession(true, body) is false. An answer goes
 * through checkResponse before JsonResponseParser.parseProfile. Its callback does not extend
 * FailureListener, so every failure path ends in onProfileFailed.
 */
package requests;

import app.api2.MainApi;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads a user's profile; the parsed profile comes back with the JSON it was parsed from, so the
 * caller can cache it.
 */
public abstract class ProfileRequest extends ResponseChecks {

    public interface ProfileCallback {
        void onProfileLoaded(ResponseProfile profile, String jsonResponse);

        /**
         * Gets a HappyException from the status check or the parser, a ConnectionServiceException
         * when the call fails in transport, or a BadRequestException when nothing was sent.
         */
        void onProfileFailed(HappyException e);
    }

    public static void request(String body, ProfileCallback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, body)) {
            api.getProfile(ApiClient.jsonBody(body)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        // The raw Call and Response types make body() an Object, hence the cast;
                        // the one string is both parsed and passed on.
                        String json = (String) response.body();
                        callback.onProfileLoaded(JsonResponseParser.parseProfile(json), json);
                    } catch (HappyException e) {
                        callback.onProfileFailed(e);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable throwable) {
                    // The Throwable itself is not passed on.
                    callback.onProfileFailed(new ConnectionServiceException());
                }
            });
        } else {
            callback.onProfileFailed(new BadRequestException());
        }
    }
}
