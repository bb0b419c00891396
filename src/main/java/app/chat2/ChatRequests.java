/*
 * Posts jsonData to the advanced chat history endpoint when shouldSkipSession allows it, parses
 * the body into a ResponseChat and hands it to ChatCallback together with the caller's metadata
 * Bundle and the raw response string. Network errors become ConnectionServiceException, and
 * HappyExceptions are forwarded as they are. A rejected gate yields BadRequestException without
 * sending anything.
 */
package app.chat2;

import android.os.Bundle;

import app.api2.ChatApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseChat;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

// Loads a single chat and hands it back together with the raw response.
public abstract class ChatRequests extends ResponseChecks {

    public interface ChatCallback extends FailureListener {
        /**
         * metadata is the same Bundle reference given to fetchChat, and rawJson is the body string
         * that was parsed into response.
         */
        void onChat(ResponseChat response, Bundle metadata, String rawJson);
    }

    public static void fetchChat(String jsonData, Bundle metadata, ChatCallback callback) {
        ChatApi api = ApiClient.client().create(ChatApi.class);
        // The flag is always true; shouldSkipSession decides from it and jsonData whether the
        // history request goes out.
        boolean skipSession = true;
        if (ApiClient.shouldSkipSession(skipSession, jsonData)) {
            Call request = api.advancedChatHistory(ApiClient.jsonBody(jsonData));
            request.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call call, Throwable error) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        ResponseChat result = JsonResponseParser.parseChat((String) response.body());
                        // response.body() is read a second time for rawJson; Retrofit's Response
                        // returns the same stored body object on each call.
                        callback.onChat(result, metadata, (String) response.body());
                    } catch (HappyException ex) {
                        callback.failureCall(ex);
                    }
                }
            });
            return;
        }
        // Only reached when the gate refused the request, so no network callback will follow this
        // failure.
        callback.failureCall(new BadRequestException());
    }
}
