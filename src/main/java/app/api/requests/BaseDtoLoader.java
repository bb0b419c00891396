/*
 * Sends the given JSON to the logout endpoint. It reports either the parsed base DTO or the error
 * to a BaseDtoCallback, and passes the caller's removeDevice flag back with both outcomes. The
 * request is sent only when ApiClient.shouldSkipSession(true, json) returns true; otherwise the
 * callback fails at once with a BadRequestException. A transport failure becomes a
 * ConnectionServiceException through failureCall. A HappyException from checkResponse or from
 * parsing goes to onDtoError instead.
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

public abstract class BaseDtoLoader extends ResponseChecks {
    public interface BaseDtoCallback extends FailureListener {
        void onDtoSuccess(BaseDto dto, boolean removeDevice);

        void onDtoError(HappyException exception, boolean removeDevice);
    }

    /**
     * Returns as soon as the call is enqueued, because Retrofit's enqueue runs the request
     * asynchronously; results reach the callback later.
     */
    public static void load(final String json, final boolean removeDevice, final BaseDtoCallback callback) {
        final MainApi service = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            final Call call = service.logout(ApiClient.jsonBody(json));
            call.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        checkResponse(response.code());
                        final BaseDto dto = JsonResponseParser.parseBaseDto((String) response.body());
                        callback.onDtoSuccess(dto, removeDevice);
                    } catch (HappyException exception) {
                        callback.onDtoError(exception, removeDevice);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
