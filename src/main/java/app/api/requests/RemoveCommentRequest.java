/*
 * Posts a JSON body to MainApi.removeComment and passes the reply, parsed as a BaseDto, to
 * BaseDtoCallback.onBaseDto. getBaseDto sends the request only when ApiClient.shouldSkipSession
 * approves the JSON. All of its errors, including the refused check, reach the callback's onError
 * rather than failureCall.
 */
package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class RemoveCommentRequest extends ResponseChecks {

    public static void getBaseDto(String json, final BaseDtoCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        // When shouldSkipSession(true, json) returns false, removeComment is not called and
        // onError receives BadRequestException synchronously.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.removeComment(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        // A rejected status code throws before parseBaseDto, so onBaseDto is not
                        // called for it.
                        checkResponse(response.code());
                        BaseDto dto = JsonResponseParser.parseBaseDto(response.body());
                        callback.onBaseDto(dto);
                    } catch (HappyException e) {
                        // HappyException from the status check or from parseBaseDto is handed to
                        // onError unchanged.
                        callback.onError(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable is dropped, and the caller sees only a
                    // ConnectionServiceException.
                    callback.onError(new ConnectionServiceException());
                }
            });
        } else {
            callback.onError(new BadRequestException());
        }
    }


    /**
     * The callback receives the parsed BaseDto but not the raw body.
     */
    public interface BaseDtoCallback extends FailureListener {
        void onBaseDto(BaseDto responseCreatePost);

        void onError(HappyException e);
    }
}
