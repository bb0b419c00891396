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
import lq0.d_2;
import lq0.y_2;

/**
 * Static entry point for the coworkers request; every outcome goes to one CoworkersCallback.
 */
public abstract class CoworkersCall extends ResponseChecks {

    public static void fetch(String params, Bundle args, CoworkersCallback callback){
        final MainApi mainApi = (MainApi) ApiClient.client().b(MainApi.class);

        // If shouldSkipSession(true, params) is false, no request is built and onError gets
        // BadRequestException inside fetch.
        if (ApiClient.shouldSkipSession(true, params)) {
            final d_2 apiCall = mainApi.getAdvancedCoworkers(ApiClient.jsonBody(params));

            apiCall.y0(new RequestLogCallback() {
                @Override
                public void handleFailure(final d_2 call, final Throwable t) {
                    callback.onError(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(final d_2 call, final y_2 apiResponse) {
                    try {
                        // Checked before parsing, so a rejected response never reaches the parser;
                        // a HappyException from either step goes to onError.
                        checkResponse(apiResponse.b());
                        final ResponseCoworkers info = JsonResponseParser.parseCoworkers((String) apiResponse.a());
                        // Passes the raw body string too, and args unchanged.
                        callback.onCoworkersLoaded(info, (String) apiResponse.a(), args);
                    } catch (final HappyException e) {
                        callback.onError(e);
                    }
                }
            });
        } else {
            callback.onError(new BadRequestException());
        }
    }

    /**
     * fetch reports every error through onError, never through failureCall.
     */
    public interface CoworkersCallback extends FailureListener {
        void onCoworkersLoaded(final ResponseCoworkers coworkers, final String json, final Bundle args);

        void onError(HappyException exception);
    }
}
