/*
 * Loads a meeting room's chat through MeetingRoomApi.getChat and reports to a Callback. execute
 * enqueues the JSON as the request body only when ApiClient.shouldSkipSession(true, json) is true.
 * A checked answer is parsed and delivered to onChatLoaded together with the caller's Bundle and
 * the same raw body string. Each error path calls onServiceError with a HappyException and the
 * showError flag exactly as given. The flag is never read here, so the callback alone decides what
 * to show.
 */
package app.requests;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseChat;

import app.api2.MeetingRoomApi;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads a meeting room's messages (MeetingRoomApi.getChat). The parsed chat, the caller's bundle
 * and the raw answer (which the caller caches) come back together; an error is shown only when
 * showError is set.
 */
public abstract class ChatFetchRequest extends ResponseChecks {

    public static void execute(String json, Bundle extras, boolean showError, final Callback callback) {
        MeetingRoomApi service = ApiClient.client().create(MeetingRoomApi.class);

        // Otherwise BadRequestException goes to onServiceError at once, on the calling thread.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.getChat(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        checkResponse(response.code());
                        // response.body() is read twice: once for parsing and once as the raw
                        // string the callback keeps.
                        callback.onChatLoaded(JsonResponseParser.parseChat(response.body()), extras, response.body());
                    } catch (HappyException e) {
                        callback.onServiceError(e, showError);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    callback.onServiceError(new ConnectionServiceException(), showError);
                }
            });
        } else {
            callback.onServiceError(new BadRequestException(), showError);
        }
    }

    /**
     * This callback does not extend FailureListener, so its errors carry showError instead of
     * going through failureCall.
     */
    public interface Callback {
        void onChatLoaded(ResponseChat result, Bundle extras, String raw);

        void onServiceError(HappyException error, boolean showError);
    }
}
