/*
 * Posts params as JSON to MainApi.deleteAccount and hands the parsed BaseDto to
 * DtoCallback.onDtoLoaded. The check ApiClient.shouldSkipSession(true, params) decides whether any
 * request is made. When it is false, failureCall gets a BadRequestException before fetch returns.
 * A transport failure becomes a ConnectionServiceException. A HappyException from the status check
 * or from parsing is forwarded as it is.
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

public abstract class DtoCall extends ResponseChecks {

    public static void fetch(String params, DtoCallback callback) {
        final MainApi mainApi = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true,params)) {
            final Call apiCall = mainApi.deleteAccount(ApiClient.jsonBody(params));

            apiCall.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(final Call call, final Throwable t) {
                    // The Throwable is not passed on; only a new ConnectionServiceException
                    // reaches the caller.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(final Call call, final Response apiResponse) {
                    try {
                        // The status code is checked first, so an error response is never handed
                        // to parseBaseDto.
                        ResponseChecks.checkResponse(apiResponse.code());

                        final BaseDto info = JsonResponseParser.parseBaseDto((String) apiResponse.body());

                        // Reached only when both the status check and parsing finished without
                        // throwing.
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
