/*
 * Joins the user to a meeting room through MeetingRoomApi.join. send enqueues the JSON as the
 * request body only when ApiClient.shouldSkipSession(true, json) is true. On a checked answer the
 * parsed BaseDto and the caller's Bundle reach onJoinResult, so the caller can tell which join
 * finished. Error paths reach failureCall without the Bundle.
 */
package app.requests;

import android.os.Bundle;

import app.api2.MeetingRoomApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Joins the user to a meeting room (MeetingRoomApi.join). The caller's bundle (the room and the
 * user id) comes back with the result, so the caller knows which room was joined.
 */
public abstract class JoinRoomRequest extends ResponseChecks {

    /**
     * extras is captured by the anonymous callback, so it must stay effectively final; reassigning
     * it inside send would stop this from compiling.
     */
    public static void send(String json, Bundle extras, final Callback callback) {
        MeetingRoomApi service = ApiClient.client().create(MeetingRoomApi.class);

        // A refused check means no request is sent, and failureCall runs before send returns.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.join(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        checkResponse(response.code());
                        // The Bundle is passed back untouched, exactly as given to send.
                        callback.onJoinResult(JsonResponseParser.parseBaseDto(response.body()), extras);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface Callback extends FailureListener {
        /**
         * Only onJoinResult receives the Bundle; failureCall gets just the exception.
         */
        void onJoinResult(BaseDto result, Bundle extras);
    }
}
