/*
 * Posts jsonData to the participant-left chat endpoint with no session gate and forwards only
 * errors to the FailureListener; a successful response produces no callback. The call is queued
 * with Retrofit's enqueue, so acknowledgeChat returns before either handler runs.
 */
package app.chat2;

import app.api2.ChatApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

// Sends the request and reports only failures.
public abstract class AcknowledgeRequests extends ResponseChecks {

    public static void acknowledgeChat(String jsonData, FailureListener callback) {
        ChatApi api = ApiClient.client().create(ChatApi.class);
        Call request = api.notifyVideochatParticipantLeft(ApiClient.jsonBody(jsonData));
        request.enqueue(new RequestLogCallback() {
            @Override
            public void handleFailure(Call call, Throwable error) {
                // Any transport failure is reported as a new ConnectionServiceException, and the
                // original Throwable is not passed on.
                callback.failureCall(new ConnectionServiceException());
            }

            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    checkResponse(response.code());
                    // The parsed result is not kept. A HappyException thrown by the status check
                    // or by this parse goes to the catch and is passed to failureCall.
                    JsonResponseParser.parseBaseDto((String) response.body());
                } catch (HappyException ex) {
                    callback.failureCall(ex);
                }
            }
        });
    }
}
