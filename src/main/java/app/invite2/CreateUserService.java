/*
 * Sends a create-users call asynchronously and reports the outcome through CreateUserCallback.
 * onSuccess runs only when both the HTTP code check and the body parsing pass, and onError runs
 * otherwise.
 */
package app.invite2;

import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.api2.MainApi;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class CreateUserService extends ResponseChecks {

    public static void createUser(String url, final CreateUserCallback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        // The given string is wrapped by ApiClient.jsonBody and sent as the request body.
        Call<String> request = api.createUsers(ApiClient.jsonBody(url));

        request.enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call apiCall, Response response) {
                try {
                    // A HappyException from either the code check or parseBaseDto skips onSuccess
                    // and goes to onError.
                    checkResponse(response.code());

                    JsonResponseParser.parseBaseDto((String) response.body());

                    callback.onSuccess();
                } catch (HappyException e) {
                    callback.onError(e);
                }
            }

            @Override
            public void handleFailure(Call apiCall, Throwable t) {
                // The Throwable is dropped; the callback always gets a new
                // ConnectionServiceException.
                callback.onError(new ConnectionServiceException());
            }
        });
    }

    public interface CreateUserCallback extends FailureListener {

        void onSuccess();

        void onError(HappyException e);
    }
}
