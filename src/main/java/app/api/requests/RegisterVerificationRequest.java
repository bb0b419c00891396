/*
 * Posts the user JSON to the mail registration endpoint and delivers the parsed verification
 * response through RegisterVerificationCallback. The call is enqueued without any session check,
 * so failures come only from the HTTP answer or the transport. A HappyException from the status
 * check or from parseRegisterVerification reaches failureCall. A transport error is reported there
 * as a new ConnectionServiceException.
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

public abstract class RegisterVerificationRequest extends ResponseChecks {

    public static void request(String user, final RegisterVerificationCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        service.registerMail(ApiClient.jsonBody(user)).enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    // If this throws, parsing is skipped and control jumps straight to
                    // failureCall.
                    checkResponse(response.code());
                    final ResponseRegisterVerification body = JsonResponseParser.parseRegisterVerification((String) response.body());
                    callback.onVerificationLoaded(body);
                }catch(HappyException exc){
                    callback.failureCall(exc);
                }
            }

            @Override
            public void handleFailure(Call call, Throwable throwable) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    public interface RegisterVerificationCallback extends FailureListener {
        /**
         * Gets the parsed object only, not the raw body text.
         */
        void onVerificationLoaded(ResponseRegisterVerification response);
    }
}
