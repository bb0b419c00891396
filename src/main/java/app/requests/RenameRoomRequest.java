/*
 * Removes a coworker from a meeting room through MeetingRoomApi.kick. execute enqueues the JSON as
 * the request body only when ApiClient.shouldSkipSession(true, json) is true. A checked answer is
 * parsed into a BaseDto for onUpdateDone. Status and parser errors, transport failures and a
 * refused send go to failureCall, each as a HappyException subtype.
 */
package app.requests;

import com.valtevel.brasarex.dto.BaseDto;
import app.api3.FailureListener;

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
 * Takes a coworker out of a meeting room (MeetingRoomApi.kick): the presenter's renameRoom, which the
 * room's kick-out option calls with the coworker's id.
 */
public abstract class RenameRoomRequest extends ResponseChecks {

    public static void execute(String json, final Callback callback) {
        MeetingRoomApi service = ApiClient.client().create(MeetingRoomApi.class);

        // If the check fails, BadRequestException is reported before execute returns and the kick
        // call is not made.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.kick(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        checkResponse(response.code());
                        // A HappyException from checkResponse or parseBaseDto skips onUpdateDone
                        // and goes to failureCall.
                        callback.onUpdateDone(JsonResponseParser.parseBaseDto(response.body()));
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // Transport errors lose their cause; the caller receives only
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface Callback extends FailureListener {
        void onUpdateDone(BaseDto result);
    }
}
