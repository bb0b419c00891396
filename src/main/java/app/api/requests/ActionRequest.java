/*
 * Sends a JSON body to MainApi.addWorkingMood and hands the parsed BaseDto to an ActionCallback.
 * ApiClient.shouldSkipSession first decides whether the call is sent at all. If it is sent, the
 * reply comes back in a RequestLogCallback, where the status check runs before the body is parsed
 * and passed on.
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

public abstract class ActionRequest extends ResponseChecks {

    public interface ActionCallback extends FailureListener {
        void onActionDone(BaseDto dto);
    }

    public static void fetchAction(String requestBody, ActionCallback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        // If this returns false nothing is sent, and failureCall gets a BadRequestException at
        // once, before fetchAction returns.
        if (ApiClient.shouldSkipSession(true, requestBody)) {
            api.addWorkingMood(ApiClient.jsonBody(requestBody)).enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response response) {
                    try {
                        // A HappyException here skips parsing and goes straight to failureCall.
                        checkResponse(response.code());
                        String responseBody = (String) response.body();
                        BaseDto dto = JsonResponseParser.parseBaseDto(responseBody);
                        callback.onActionDone(dto);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable error) {
                    // The transport error is dropped; callers only get a new
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
