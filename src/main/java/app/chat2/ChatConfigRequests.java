/*
 * Posts jsonData to the chat-config endpoint and delivers the parsed ResponseConfigChat through
 * ChatConfigCallback. Network errors and HappyExceptions both end in failureCall. The request is
 * enqueued asynchronously, so fetchChatConfig returns at once, and unlike the gated classes here
 * it calls the endpoint without consulting shouldSkipSession.
 */
package app.chat2;

import app.api2.ChatApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseConfigChat;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

// Fetches the chat configuration and returns the parsed result.
public abstract class ChatConfigRequests extends ResponseChecks {

    /**
     * One object serves both the success method and the failureCall inherited from
     * FailureListener.
     */
    public interface ChatConfigCallback extends FailureListener {
        void onChatConfig(ResponseConfigChat response);
    }

    public static void fetchChatConfig(String jsonData, ChatConfigCallback callback) {
        ChatApi api = ApiClient.client().create(ChatApi.class);
        Call request = api.getChatConfig(ApiClient.jsonBody(jsonData));
        request.enqueue(new RequestLogCallback() {
            @Override
            public void handleFailure(Call call, Throwable error) {
                // A network error is replaced by a fresh ConnectionServiceException, so the caller
                // never sees the underlying Throwable.
                callback.failureCall(new ConnectionServiceException());
            }

            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    checkResponse(response.code());
                    ResponseConfigChat result = JsonResponseParser.parseChatConfig((String) response.body());
                    // onChatConfig runs only after the status code passes checkResponse and the
                    // body parses; a HappyException from either step skips it and goes to
                    // failureCall.
                    callback.onChatConfig(result);
                } catch (HappyException ex) {
                    callback.failureCall(ex);
                }
            }
        });
    }
}
