/*
 * Posts a JSON body to MainApi.verifyRegistration and returns the reply, parsed as
 * ResponseRegisterVerification, with the raw body through RegisterVerificationCallback. Unlike the
 * other request classes, getRegisterVerification applies no shouldSkipSession check: every call
 * enqueues a request, and BadRequestException is never produced here.
 */
package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseRegisterVerification;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class VerifyRegistrationRequest extends ResponseChecks {

    public static void getRegisterVerification(String json, final RegisterVerificationCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);
        // The JSON is wrapped and enqueued directly, with no gate before it, so whatever json the
        // caller passes is sent.
        service.verifyRegistration(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {

            @Override
            public void handleSuccess(Call<String> call, Response<String> response) {
                try {
                    // The status check precedes parseVerification, so a rejected code goes to
                    // failureCall unparsed.
                    checkResponse(response.code());
                    ResponseRegisterVerification responseRegisterVerification = JsonResponseParser.parseVerification(response.body());
                    // The caller receives the parsed object and the same body string that was
                    // parsed.
                    callback.onRegisterVerification(responseRegisterVerification, response.body());
                } catch (HappyException e) {
                    callback.failureCall(e);
                }
            }

            @Override
            public void handleFailure(Call<String> call, Throwable t) {
                // The Throwable is dropped and reported as a ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    public interface RegisterVerificationCallback extends FailureListener {
        void onRegisterVerification(ResponseRegisterVerification responseRegisterVerification, String rawResponse);
    }

}
