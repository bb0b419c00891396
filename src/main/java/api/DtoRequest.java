/*
 * Submits a session-derived JSON body through addRenroZo and reports the parsed BaseDto to
 * DtoCallback. The call is asynchronous, and transport errors surface as
 * ConnectionServiceException. A HappyException from the status check or parser goes to
 * failureCall. A session rejected by shouldSkipSession yields BadRequestException before any
 * request is made.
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

public abstract class DtoRequest extends ResponseChecks {
    /**
     * Sends the session through addRenroZo and parses the reply as a BaseDto.
     */
    public static void fetchDto(String session, final DtoCallback callback) {
        EventApi eventApi = ApiClient.client().create(EventApi.class);
        if (ApiClient.shouldSkipSession(true, session)) {
            // The session string goes through ApiClient.jsonBody to form the request body; enqueue
            // returns at once and the methods below run later.
            eventApi.addRenroZo(ApiClient.jsonBody(session)).enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        ResponseChecks.checkResponse(response.code());
                        BaseDto dto = JsonResponseParser.parseBaseDto((String) response.body());
                        // Reached only when both the status check and parsing finished without a
                        // HappyException.
                        callback.onDtoLoaded(dto);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface DtoCallback extends FailureListener {
        void onDtoLoaded(BaseDto dto);
    }
}
