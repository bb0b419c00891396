/*
 * Posts params as JSON to MainApi.subscribePost and delivers the parsed BaseDto to
 * DtoDetailCallback.onDetailLoaded. The call is guarded by ApiClient.shouldSkipSession(true,
 * params). A false result skips the network entirely and reports a BadRequestException
 * synchronously. After a response, checkResponse sees only the HTTP status code. parseBaseDto then
 * reads the body as a String. A HappyException from either step goes to failureCall.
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

public abstract class DtoDetailCall extends ResponseChecks {

    public static void fetch(String params, DtoDetailCallback callback) {
        final MainApi mainApi = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, params)) {
            final Call apiCall = mainApi.subscribePost(ApiClient.jsonBody(params));

            apiCall.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(final Call call, final Throwable t) {
                    // The Throwable is discarded, so callers learn only that a
                    // ConnectionServiceException occurred, never its cause.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(final Call call, final Response apiResponse) {
                    try {
                        ResponseChecks.checkResponse(apiResponse.code());
                        final BaseDto info = JsonResponseParser.parseBaseDto((String) apiResponse.body());
                        callback.onDetailLoaded(info);

                    } catch (final HappyException e) { // SI HAY ERROR SE GESTIONA CON HappyException
                        callback.failureCall(e); // RETORNAR EL ERROR CON failureCall(HappyException)
                    }
                }
            });
        } else {
            // Rejected locally: no Call is created, and the error is delivered on the caller's own
            // thread before fetch returns.
            callback.failureCall(new BadRequestException());
        }
    }

    public interface DtoDetailCallback extends FailureListener {

        void onDetailLoaded(final BaseDto result);
    }
}
