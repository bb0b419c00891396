/*
 * Posts params to MainApi.verifyForgot, parses the reply into ResponseForgotVerification and
 * returns it with the caller's Bundle. There is no shouldSkipSession gate, so every call reaches
 * the network. A HappyException raised by the status check or parsing goes to failureCall. A
 * transport failure is reported there as ConnectionServiceException. The Bundle is carried through
 * unchanged, so the caller can recover the state it attached.
 */
package app.api.requests;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseForgotVerification;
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

public abstract class ForgotVerificationService extends ResponseChecks {
    public static void fetchForgotVerification(final String params, final Bundle extras, final VerificationCallback callback) {
        MainApi mainService = ApiClient.client().create(MainApi.class);
        // Enqueueing returns at once, and the callback fires later from the RequestLogCallback
        // methods below.
        Call call = mainService.verifyForgot(ApiClient.jsonBody(params));
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    ResponseChecks.checkResponse(response.code());
                    // Parsing only runs after checkResponse has accepted response.code().
                    ResponseForgotVerification verification = JsonResponseParser.parseForgotVerification((String) response.body());
                    // extras is the same Bundle object passed to fetchForgotVerification.
                    callback.onVerificationLoaded(verification, extras);
                } catch (HappyException e) {
                    callback.failureCall(e);
                    return;
                }
            }

            @Override
            public void handleFailure(Call call, Throwable t) {
                // The Throwable t is not passed to the callback.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
    public interface VerificationCallback extends FailureListener {
        void onVerificationLoaded(ResponseForgotVerification verification, Bundle extras);
    }
}
