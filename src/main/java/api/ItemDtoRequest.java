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
import lq0.d_2;
import lq0.y_2;

public abstract class ItemDtoRequest extends ResponseChecks {
    /**
     * Sends the session through getRenroZoState and parses the reply as a BaseDto.
     */
    public static void fetchItemDto(String session, final ItemDtoCallback callback) {
        EventApi eventApi = (EventApi) ApiClient.client().b(EventApi.class);
        // When this is false nothing is sent, and failureCall receives BadRequestException before
        // fetchItemDto returns.
        if (ApiClient.shouldSkipSession(true, session)) {
            eventApi.getRenroZoState(ApiClient.jsonBody(session)).y0(new RequestLogCallback() {
                @Override
                public void handleFailure(d_2 apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(d_2 apiCall, y_2 response) {
                    // The check runs before parsing. A HappyException from either goes to
                    // failureCall, and other exceptions are not caught.
                    try {
                        ResponseChecks.checkResponse(response.b());
                        BaseDto dto = JsonResponseParser.parseBaseDto((String) response.a());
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
        void onItemLoaded(BaseDto response);
    }
}
