/*
 * Posts jsonData to the mark-read endpoint when shouldSkipSession allows it. Both response
 * handlers are empty, so the only outcome ever reported to ChatReadCallback is a
 * BadRequestException when the gate rejects the request.
 */
package app.chat2;

import app.api2.ChatApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import retrofit2.Call;
import retrofit2.Response;

// Sends the request; its result is not handled.
public abstract class ChatReadRequests extends ResponseChecks {

    /**
     * Declares no methods of its own, so implementers supply only the inherited failureCall.
     */
    public interface ChatReadCallback extends FailureListener {
    }

    public static void markChatRead(String jsonData, ChatReadCallback callback) {
        ChatApi api = ApiClient.client().create(ChatApi.class);
        boolean skipSession = true;
        if (ApiClient.shouldSkipSession(skipSession, jsonData)) {
            Call request = api.markChatRead(ApiClient.jsonBody(jsonData));
            request.enqueue(new RequestLogCallback() {
                // Network errors and every response, including error status codes, end here
                // without notifying the callback.
                @Override
                public void handleFailure(Call call, Throwable error) {
                }

                @Override
                public void handleSuccess(Call call, Response response) {
                }
            });
            return;
        }
        // Reached only when shouldSkipSession returns false, and in that case nothing has been
        // sent.
        callback.failureCall(new BadRequestException());
    }
}
