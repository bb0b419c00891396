/*
 * Loads the meeting room wall through MeetingRoomApi.listInfo. send enqueues the JSON as the
 * request body only when ApiClient.shouldSkipSession(true, json) is true. A checked answer is
 * parsed into a ResponseMeetinRoomWall and given to onCacheResponse. The caller's Bundle and the
 * raw body go along with it, so the parsed and raw forms arrive in one call. Error paths go to
 * failureCall without the Bundle.
 */
package app.requests;

import android.os.Bundle;

import app.api3.FailureListener;
import com.valtevel.brasarex.dto.response.ResponseMeetinRoomWall;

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
 * Loads the meeting rooms wall (MeetingRoomApi.listInfo); the parsed wall, the caller's bundle and
 * the raw answer (which the caller caches) come back together.
 */
public abstract class LoadWallRequest extends ResponseChecks {

    /**
     * params is captured by the anonymous callback and so must remain effectively final.
     */
    public static void send(String json, Bundle params, final Callback callback) {
        MeetingRoomApi service = ApiClient.client().create(MeetingRoomApi.class);

        // A refused check sends nothing and reports BadRequestException synchronously.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.listInfo(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        checkResponse(response.code());
                        // response.body() is read twice, once for parsing and once as the raw
                        // string handed on.
                        callback.onCacheResponse(JsonResponseParser.parseMeetingRoomWall(response.body()), params, response.body());
                    } catch (HappyException e) {
                        // A status or parser HappyException skips onCacheResponse and goes to
                        // failureCall instead.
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
        void onCacheResponse(ResponseMeetinRoomWall wall, Bundle params, String json);
    }
}
