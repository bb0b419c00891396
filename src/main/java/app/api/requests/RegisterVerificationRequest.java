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
import lq0.d_2;
import lq0.y_2;

public abstract class RegisterVerificationRequest extends ResponseChecks {

    /**
     * There is no shouldSkipSession check here, so registerMail is always called and
     * BadRequestException never occurs.
     */
    public static void request(String user, final RegisterVerificationCallback callback) {
        MainApi service = ApiClient.client().b(MainApi.class);

        service.registerMail(ApiClient.jsonBody(user)).y0(new RequestLogCallback() {
            @Override
            public void handleSuccess(d_2 call, y_2 response) {
                try {
                    // Runs before parsing, so a HappyException here skips both
                    // parseRegisterVerification and onVerificationLoaded.
                    checkResponse(response.b());
                    final ResponseRegisterVerification body = JsonResponseParser.parseRegisterVerification((String) response.a());
                    callback.onVerificationLoaded(body);
                }catch(HappyException exc){
                    callback.failureCall(exc);
                }
            }

            @Override
            public void handleFailure(d_2 call, Throwable throwable) {
                // The throwable is discarded, so callers only see a new
                // ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    public interface RegisterVerificationCallback extends FailureListener {
        void onVerificationLoaded(ResponseRegisterVerification response);
    }
}
