/*
 * Sends params to MainApi.sendForgotMail and returns the parsed BaseDto through DtoCallback.
 * Unlike the gated services, no shouldSkipSession check runs, so the request is always enqueued.
 * On the success path, a HappyException from checkResponse or parsing goes to failureCall. A
 * transport failure goes there as ConnectionServiceException.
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

public abstract class DtoService extends ResponseChecks {
    public static void fetchDto(final String params, final DtoCallback callback) {
        MainApi mainService = ApiClient.client().create(MainApi.class);
        // params is sent as given by ApiClient.jsonBody, with no prior validation in this method.
        Call call = mainService.sendForgotMail(ApiClient.jsonBody(params));
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    ResponseChecks.checkResponse(response.code());
                    // This step is reached only when checkResponse accepted the status code.
                    BaseDto dto = JsonResponseParser.parseBaseDto((String) response.body());
                    callback.onDtoLoaded(dto);
                } catch (HappyException e) {
                    callback.failureCall(e);
                    return;
                }
            }

            @Override
            public void handleFailure(Call call, Throwable t) {
                // The Throwable t is discarded in favor of a generic ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
    public interface DtoCallback extends FailureListener {
        void onDtoLoaded(BaseDto dto);
    }
}
