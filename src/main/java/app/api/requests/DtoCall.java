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
import lq0.d_2;
import lq0.y_2;

public abstract class DtoCall extends ResponseChecks {

    public static void fetch(String params, DtoCallback callback) {
        final MainApi mainApi = (MainApi) ApiClient.client().b(MainApi.class);

        // Unless shouldSkipSession(true, params) passes, no request is built and failureCall
        // receives BadRequestException inside fetch.
        if (ApiClient.shouldSkipSession(true,params)) {
            final d_2 apiCall = mainApi.deleteAccount(ApiClient.jsonBody(params));

            apiCall.y0(new RequestLogCallback() {
                @Override
                public void handleFailure(final d_2 call, final Throwable t) {
                    // Transport errors all become ConnectionServiceException; the Throwable is
                    // dropped.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(final d_2 call, final y_2 apiResponse) {
                    try {
                        // Checked first so only accepted responses are parsed; a HappyException
                        // from the check or parseBaseDto goes to failureCall, and onDtoLoaded is
                        // skipped.
                        ResponseChecks.checkResponse(apiResponse.b());

                        final BaseDto info = JsonResponseParser.parseBaseDto((String) apiResponse.a());

                        callback.onDtoLoaded(info);

                    } catch (final HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }


    public interface DtoCallback extends FailureListener {

        void onDtoLoaded(final BaseDto dto);
    }
}
