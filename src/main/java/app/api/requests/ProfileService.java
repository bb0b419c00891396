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

// Saves a change to the user's profile and returns the profile as the server now holds it (null
// when the reply holds none), with the raw reply.
public abstract class ProfileService extends ResponseChecks {

    public interface Callback extends FailureListener {
        void onProfileFetched(ResponseProfile profile, String payload);
    }

    /**
     * A body without a session fails at once with BadRequestException, with nothing sent.
     */
    public static void send(String json, final Callback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            api.updateProfile(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        String body = (String) response.body();
                        callback.onProfileFetched(JsonResponseParser.parseProfile(body), body);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
