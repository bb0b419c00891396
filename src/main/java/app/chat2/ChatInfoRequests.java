/*
 * Posts jsonData to the chat-info endpoint with no session gate, parses the body into a
 * ResponseChatInfo and hands it to ChatInfoCallback. Transport errors become
 * ConnectionServiceException, and HappyExceptions are forwarded unchanged; both arrive through
 * failureCall after fetchChatInfo has already returned.
 */
package app.chat2;

import app.api2.ChatApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseChatInfo;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

// Retrieves chat information.
public abstract class ChatInfoRequests extends ResponseChecks {

    /**
     * Implementers get onChatInfo on success and the inherited failureCall for every error path of
     * fetchChatInfo.
     */
    public interface ChatInfoCallback extends FailureListener {
        void onChatInfo(ResponseChatInfo response);
    }

    public static void fetchChatInfo(String jsonData, ChatInfoCallback callback) {
        ChatApi api = ApiClient.client().create(ChatApi.class);
        Call request = api.getChatInfo(ApiClient.jsonBody(jsonData));
        request.enqueue(new RequestLogCallback() {
            @Override
            public void handleFailure(Call call, Throwable error) {
                // The Throwable is dropped; only a new ConnectionServiceException reaches the
                // caller.
                callback.failureCall(new ConnectionServiceException());
            }

            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    checkResponse(response.code());
                    ResponseChatInfo result = JsonResponseParser.parseChatInfo((String) response.body());
                    // This is reached only if neither checkResponse nor parseChatInfo threw a
                    // HappyException.
                    callback.onChatInfo(result);
                } catch (HappyException ex) {
                    callback.failureCall(ex);
                }
            }
        });
    }
}
