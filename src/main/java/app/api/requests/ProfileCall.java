/*
 * Posts params as JSON to MainApi.disableComment and returns the parsed BaseDto through
 * ProfileCallback.onProfileLoaded. A request is sent only when ApiClient.shouldSkipSession(true,
 * params) returns true. Otherwise failureCall gets a BadRequestException immediately, on the
 * caller's thread. When a response arrives, the status code is checked and then the body string is
 * parsed. A HappyException from either step goes to failureCall in place of the success call.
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

public abstract class ProfileCall extends ResponseChecks {

    public static void fetch(String params, ProfileCallback callback) {
        final MainApi mainApi = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, params)) {
            final Call apiCall = mainApi.disableComment(ApiClient.jsonBody(params));

            apiCall.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(final Call call, final Throwable t) {
                    // The Throwable is dropped, so the caller sees only a new
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(final Call call, final Response apiResponse) {
                    try {
                        // Checked before parsing so an error status never reaches parseBaseDto.
                        checkResponse(apiResponse.code());
                        final BaseDto info = JsonResponseParser.parseBaseDto((String) apiResponse.body());

                        // Reached only when both steps above succeeded.
                        callback.onProfileLoaded(info);

                    } catch (HappyException e) { // SI HAY ERROR SE GESTIONA CON HappyException
                        callback.failureCall(e); // RETORNAR EL ERROR CON failureCall(HappyException)
                    }
                }
            });
        }else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ProfileCallback extends FailureListener {

        void onProfileLoaded(final BaseDto result);
    }
}
