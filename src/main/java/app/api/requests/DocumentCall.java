/*
 * Sends params as a JSON body through MainApi.followUser and tells a DocumentCallback whether it
 * worked, returning no data beyond the caller's own Bundle. When ApiClient.shouldSkipSession(true,
 * params) is false, no request is built and failureCall gets a BadRequestException synchronously.
 * Otherwise the response code is checked and the body is parsed as a BaseDto. onSuccess(args) runs
 * only if neither step threw HappyException.
 */
package app.api.requests;

import android.os.Bundle;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class DocumentCall extends ResponseChecks {

    public static void fetch(String params, Bundle args, DocumentCallback callback) {
        final MainApi mainApi = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, params)) {
            final Call apiCall = mainApi.followUser(ApiClient.jsonBody(params));

            apiCall.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        checkResponse(apiResponse.code());
                        // The parsed result is not kept. The call matters only because a
                        // HappyException from it sends control to failureCall instead of
                        // onSuccess.
                        JsonResponseParser.parseBaseDto((String) apiResponse.body());
                        callback.onSuccess(args);
                    }  catch (HappyException e) { // SI HAY ERROR SE GESTIONA CON HappyException
                        callback.failureCall(e); // RETORNAR EL ERROR CON failureCall(HappyException)
                    }
                }
            });
        }else{
            callback.failureCall(new BadRequestException());
        }

    }

    public interface DocumentCallback extends FailureListener {
        /**
         * Receives the same Bundle that was passed to fetch, untouched.
         */
        void onSuccess(final Bundle args);
    }
}
