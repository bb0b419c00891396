/*
 * Posts jsonData to the reset-comments endpoint when shouldSkipSession allows it and calls
 * onConfirmed once the status check and base parse succeed. Network errors and HappyExceptions
 * produce no callback at all. The only failure a ConfirmCallback can receive is the
 * BadRequestException sent when the gate rejects the request.
 */
package app.chat2;

import app.api2.ChatApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

// Sends the request and reports success only; failures are ignored.
public abstract class ConfirmRequests extends ResponseChecks {

    /**
     * Besides onConfirmed, implementers must provide failureCall, though it is used only for the
     * rejected-gate case.
     */
    public interface ConfirmCallback extends FailureListener {
        void onConfirmed();
    }

    public static void fetchAndConfirm(String jsonData, ConfirmCallback callback) {
        ChatApi api = ApiClient.client().create(ChatApi.class);
        boolean skipSession = true;
        if (ApiClient.shouldSkipSession(skipSession, jsonData)) {
            Call resetRequest = api.resetComments(ApiClient.jsonBody(jsonData));
            resetRequest.enqueue(new RequestLogCallback() {
                // A transport failure leaves the caller without any callback.
                @Override
                public void handleFailure(Call call, Throwable error) {
                }

                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        JsonResponseParser.parseBaseDto((String) response.body());
                        // onConfirmed carries no data; the parsed body is discarded, and a
                        // HappyException from either step above skips this call.
                        callback.onConfirmed();
                    } catch (HappyException ex) {
                    }
                }
            });
            return;
        }
        // Reached only when shouldSkipSession returns false, before anything is sent.
        callback.failureCall(new BadRequestException());
    }
}
