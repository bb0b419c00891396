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
 * Sends params to forgotPassword and reports the parsed BaseDto.
 */
public abstract class SimpleDtoService extends ResponseChecks {
    public static void fetchSimpleDto(final String params, final SimpleDtoCallback callback) {
        MainApi mainService = (MainApi) ApiClient.getClient().b(MainApi.class);
        // There is no shouldSkipSession check, so the request is always sent.
        d_2 call = mainService.forgotPassword(ApiClient.getJsonBody(params));
        call.y0(new RequestLogCallback() {
            @Override
            public void handleSuccess(d_2 call, y_2 response) {
                try {
                    ResponseChecks.checkResponse(response.b());
                    BaseDto dto = JsonResponseParser.parseBaseDto((String) response.a());
                    callback.onSimpleDtoLoaded(dto);
                } catch (HappyException e) {
                    // A failed response check and a parse error both reach failureCall as the
                    // HappyException itself.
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
    public interface SimpleDtoCallback extends FailureListener {
        void onSimpleDtoLoaded(BaseDto dto);
    }
}
