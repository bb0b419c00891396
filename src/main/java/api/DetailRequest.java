/*
 * Sends a session to the edit-event endpoint and parses the reply into a single BaseDto for
 * DetailCallback. No Bundle is carried through and the raw JSON is not returned. The callback
 * receives either the parsed object through onDetailLoaded2 or an error through failureCall.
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

public abstract class DetailRequest extends ResponseChecks {
    public static void fetchDetail(String session, final DetailCallback callback) {
        EventApi eventApi = ApiClient.client().create(EventApi.class);
        // A session that fails this check never reaches the network; failureCall gets
        // BadRequestException synchronously.
        if (ApiClient.shouldSkipSession(true, session)) {
            eventApi.editEvent(ApiClient.jsonBody(session)).enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        // Runs before parseBaseDto, so if the status check throws, the body is
                        // never parsed.
                        ResponseChecks.checkResponse(response.code());
                        BaseDto dto = JsonResponseParser.parseBaseDto((String) response.body());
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
        /**
         * Called only when the status check and parseBaseDto both complete without a
         * HappyException.
         */
        void onDetailLoaded2(BaseDto response);
    }
}
