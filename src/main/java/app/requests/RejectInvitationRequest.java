/*
 * Rejects a meeting room invitation through MeetingRoomApi.rejectInvitation. execute enqueues the
 * JSON as the request body only when ApiClient.shouldSkipSession(true, json) is true. A checked
 * answer is parsed into a BaseDto for onRejectResponse. Its Callback does not use FailureListener,
 * so status and parser errors, transport failures and a refused send each reach onRejectError
 * instead.
 */
package app.requests;

import com.valtevel.brasarex.dto.BaseDto;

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
 * Rejects a meeting room invitation (MeetingRoomApi.rejectInvitation); its errors come back on
 * their own callback, apart from the caller's other requests.
 */
public abstract class RejectInvitationRequest extends ResponseChecks {

    public static void execute(String json, final Callback callback) {
        MeetingRoomApi service = ApiClient.client().create(MeetingRoomApi.class);

        // A refused check calls onRejectError with BadRequestException synchronously, and nothing
        // is sent.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.rejectInvitation(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        checkResponse(response.code());
                        // Parsing runs inside the try, so a parser HappyException goes to
                        // onRejectError, not onRejectResponse.
                        callback.onRejectResponse(JsonResponseParser.parseBaseDto(response.body()));
                    } catch (HappyException e) {
                        callback.onRejectError(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The original Throwable is dropped in favour of a ConnectionServiceException.
                    callback.onRejectError(new ConnectionServiceException());
                }
            });
        } else {
            callback.onRejectError(new BadRequestException());
        }
    }

    /**
     * Keeping its own error method lets a listener tell rejection failures apart from failureCall
     * errors of other requests.
     */
    public interface Callback {
        void onRejectResponse(BaseDto result);

        void onRejectError(HappyException exception);
    }
}
