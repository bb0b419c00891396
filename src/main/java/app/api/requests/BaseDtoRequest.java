/*
 * Sends a JSON body to MainApi.addLegalText and passes the reply, parsed as a BaseDto, to a
 * BaseDtoCallback. The flow has three steps: a shouldSkipSession gate, an enqueued call, then a
 * status check and a parse inside the reply handler. Any HappyException is routed to failureCall.
 */
package app.api.requests;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import retrofit2.Call;
import retrofit2.Response;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

public abstract class BaseDtoRequest extends ResponseChecks {

    public interface BaseDtoCallback extends FailureListener {
        void onDtoLoaded(BaseDto dto);
    }

    public static void fetchBaseDto(String requestBody, BaseDtoCallback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, requestBody)) {
            api.addLegalText(ApiClient.jsonBody(requestBody)).enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response response) {
                    try {
                        // Other requests here call checkResponse; this one uses
                        // checkResponseAllowingUnprocessable, so that method alone sets which
                        // status codes count as success for this reply.
                        checkResponseAllowingUnprocessable(response.code());
                        String responseBody = (String) response.body();
                        BaseDto dto = JsonResponseParser.parseBaseDto(responseBody);
                        callback.onDtoLoaded(dto);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable error) {
                    // Network failures reach the caller as a new ConnectionServiceException, not
                    // the original Throwable.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Reached without sending anything when shouldSkipSession returns false.
            callback.failureCall(new BadRequestException());
        }
    }
}
