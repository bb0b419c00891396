/*
 * Sends the given JSON through PersonalApi's changePin call and reports back through a Listener. A
 * transport failure becomes a ConnectionServiceException. A response that checkResponse accepts is
 * parsed into a BaseDto for onResetPinSuccess, and a HappyException from the check or the parse
 * goes to failureCall. The class only offers the static send, and extending ResponseChecks gives
 * the callback checkResponse.
 */
package app.pin;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.JsonResponseParser;

import app.api2.PersonalApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Asks the server to reset the user's signing PIN (the personal change-PIN call with no PIN).
 */
public abstract class ResetPinRequest extends ResponseChecks {

    public interface Listener extends FailureListener {
        void onResetPinSuccess(BaseDto status);
    }

    public static void send(String json, final Listener listener) {
        PersonalApi api = ApiClient.client().create(PersonalApi.class);
        // The call is enqueued, so send returns at once and the listener is told later.
        api.changePin(ApiClient.jsonBody(json))
                .enqueue(new RequestLogCallback() {
                    @Override
                    public void handleFailure(Call call, Throwable t) {
                        listener.failureCall(new ConnectionServiceException());
                    }

                    @Override
                    public void handleSuccess(Call call, Response response) {
                        try {
                            checkResponse(response.code());
                            // The raw body is cast to String, so the client must deliver string
                            // bodies.
                            listener.onResetPinSuccess(JsonResponseParser.parseBaseDto((String) response.body()));
                        } catch (HappyException ex) {
                            listener.failureCall(ex);
                        }
                    }
                });
    }
}
