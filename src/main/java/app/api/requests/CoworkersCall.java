/*
 * Posts the JSON string params to MainApi.getAdvancedCoworkers and reports the result through a
 * CoworkersCallback. A request is made only when ApiClient.shouldSkipSession(true, params) returns
 * true. Otherwise onError gets a BadRequestException at once, before fetch returns. On a response,
 * the status code is checked and the body string is parsed into ResponseCoworkers. The parsed
 * object, the raw JSON and the caller's Bundle then go to onCoworkersLoaded.
 */
package app.api.requests;

import android.os.Bundle;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseCoworkers;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class CoworkersCall extends ResponseChecks {

    public static void fetch(String params, Bundle args, CoworkersCallback callback){
        final MainApi mainApi = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, params)) {
            final Call apiCall = mainApi.getAdvancedCoworkers(ApiClient.jsonBody(params));

            apiCall.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(final Call call, final Throwable t) {
                    // The Throwable is dropped, so the callback sees only a fresh
                    // ConnectionServiceException and cannot tell one transport failure from
                    // another.
                    callback.onError(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(final Call call, final Response apiResponse) {
                    try {
                        // This runs before parsing. If it throws HappyException, the body is never
                        // parsed and onError gets that exception.
                        checkResponse(apiResponse.code());
                        final ResponseCoworkers info = JsonResponseParser.parseCoworkers((String) apiResponse.body());
                        callback.onCoworkersLoaded(info, (String) apiResponse.body(), args);
                    } catch (final HappyException e) {
                        callback.onError(e);
                    }
                }
            });
        } else {
            callback.onError(new BadRequestException());
        }
    }

    public interface CoworkersCallback extends FailureListener {
        /**
         * args comes back unchanged, so the caller can recover its own context after the
         * asynchronous call. The error method does not receive it.
         */
        void onCoworkersLoaded(final ResponseCoworkers coworkers, final String json, final Bundle args);

        /**
         * fetch reports every one of its errors through this method, never through failureCall.
         */
        void onError(HappyException exception);
    }
}
