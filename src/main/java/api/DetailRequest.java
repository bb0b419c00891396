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

public abstract class DetailRequest extends ResponseChecks {
    /**
     * Sends the session through editEvent, parses the reply as a BaseDto and reports it through
     * onDetailLoaded2.
     */
    public static void fetchDetail(String session, final DetailCallback callback) {
        EventApi eventApi = (EventApi) ApiClient.client().b(EventApi.class);
        // When this is false nothing is sent, and BadRequestException is delivered before
        // fetchDetail returns.
        if (ApiClient.shouldSkipSession(true, session)) {
            eventApi.editEvent(ApiClient.jsonBody(session)).y0(new RequestLogCallback() {
                @Override
                public void handleFailure(d_2 apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(d_2 apiCall, y_2 response) {
                    // The check runs first, so a rejected response never reaches parseBaseDto.
                    try {
                        ResponseChecks.checkResponse(response.b());
                        BaseDto dto = JsonResponseParser.parseBaseDto((String) response.a());
                        callback.onDetailLoaded2(dto);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface DetailCallback extends FailureListener {
        void onDetailLoaded2(BaseDto response);
    }
}
