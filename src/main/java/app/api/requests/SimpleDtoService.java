/*
 * Posts params to MainApi.forgotPassword and hands back the BaseDto parsed from the reply through
 * SimpleDtoCallback. No shouldSkipSession check runs, so the call is always enqueued. Any
 * HappyException from the status check or parsing is passed to failureCall unchanged. A transport
 * failure reaches failureCall as ConnectionServiceException.
 */
package app.api.requests;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

public abstract class SimpleDtoService extends ResponseChecks {
    public static void fetchSimpleDto(final String params, final SimpleDtoCallback callback) {
        MainApi mainService = ApiClient.client().create(MainApi.class);
        // jsonBody turns the params string into the request body; nothing validates it first.
        Call call = mainService.forgotPassword(ApiClient.jsonBody(params));
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    ResponseChecks.checkResponse(response.code());
                    // This step is reached only when checkResponse accepted the status code, so
                    // errors in the body are handled by the parser alone.
                    BaseDto dto = JsonResponseParser.parseBaseDto((String) response.body());
                    callback.onSimpleDtoLoaded(dto);
                } catch (HappyException e) {
                    callback.failureCall(e);
                    return;
                }
            }

            @Override
            public void handleFailure(Call call, Throwable t) {
                // The cause in t is not kept.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
    public interface SimpleDtoCallback extends FailureListener {
        void onSimpleDtoLoaded(BaseDto dto);
    }
}
