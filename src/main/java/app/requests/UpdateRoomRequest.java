/*
 * Reloads one meeting room by posting the given JSON. The parsed MeetingRoom goes to
 * RefreshRequested together with the caller's Bundle, and any HappyException goes to failureCall.
 */
package app.requests;

import android.os.Bundle;

import app.api3.FailureListener;
import com.valtevel.brasarex.beans.MeetingRoom;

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
 * Reloads one meeting room (MeetingRoomApi.getInfo) and hands it back with the caller's bundle.
 */
public abstract class UpdateRoomRequest extends ResponseChecks {

    /**
     * extras is never read here. The same Bundle is handed back unchanged with the room, and a
     * null Bundle comes back as null.
     */
    public static void execute(String json, Bundle extras, final RefreshRequested callback) {
        MeetingRoomApi service = ApiClient.client().create(MeetingRoomApi.class);

        // When the check is false, BadRequestException is reported synchronously and getInfo is
        // never called.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.getInfo(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        // A HappyException thrown here or by parseMeetingRoom bypasses
                        // onRoomUpdated and is passed to failureCall.
                        checkResponse(response.code());
                        callback.onRoomUpdated(JsonResponseParser.parseMeetingRoom(response.body()), extras);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // Network and transport failures lose their cause and always arrive as
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface RefreshRequested extends FailureListener {
        void onRoomUpdated(MeetingRoom room, Bundle extras);
    }
}
