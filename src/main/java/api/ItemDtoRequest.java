/*
 * Posts a session to the getRenroZoState endpoint and hands the resulting BaseDto to onItemLoaded.
 * Everything after the session check happens on Retrofit's asynchronous callback. Failures of the
 * transport, the status check or the parser all end in failureCall.
 */
package api;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.EventApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

public abstract class ItemDtoRequest extends ResponseChecks {
    /**
     * Sends the session through getRenroZoState and parses the reply as a BaseDto.
     */
    public static void fetchItemDto(String session, final ItemDtoCallback callback) {
        EventApi eventApi = ApiClient.client().create(EventApi.class);
        // Rejected sessions are answered before any request is queued, with BadRequestException
        // delivered on the calling thread.
        if (ApiClient.shouldSkipSession(true, session)) {
            eventApi.getRenroZoState(ApiClient.jsonBody(session)).enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    // Retrofit's Throwable is not forwarded; only a new ConnectionServiceException
                    // reaches the caller.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        ResponseChecks.checkResponse(response.code());
                        BaseDto dto = JsonResponseParser.parseBaseDto((String) response.body());
                        callback.onItemLoaded(dto);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ItemDtoCallback extends FailureListener {
        /**
         * Called only after checkResponse and parseBaseDto both complete without a HappyException.
         */
        void onItemLoaded(BaseDto response);
    }
}
