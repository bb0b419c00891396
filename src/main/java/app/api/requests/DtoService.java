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
import lq0.d_2;
import lq0.y_2;

/**
 * Sends params to sendForgotMail and reports the parsed BaseDto.
 */
public abstract class DtoService extends ResponseChecks {
    public static void fetchDto(final String params, final DtoCallback callback) {
        MainApi mainService = (MainApi) ApiClient.getClient().b(MainApi.class);
        // There is no shouldSkipSession check here, so the request is always built and sent.
        d_2 call = mainService.sendForgotMail(ApiClient.getJsonBody(params));
        call.y0(new RequestLogCallback() {
            @Override
            public void handleSuccess(d_2 call, y_2 response) {
                try {
                    ResponseChecks.checkResponse(response.b());
                    BaseDto dto = JsonResponseParser.parseBaseDto((String) response.a());
                    callback.onDtoLoaded(dto);
                } catch (HappyException e) {
                    callback.failureCall(e);
                    return;
                }
            }

            @Override
            public void handleFailure(d_2 call, Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
    public interface DtoCallback extends FailureListener {
        void onDtoLoaded(BaseDto dto);
    }
}
