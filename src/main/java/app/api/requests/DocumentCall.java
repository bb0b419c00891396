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
import lq0.d_2;
import lq0.y_2;

public abstract class DocumentCall extends ResponseChecks {

    public static void fetch(String params, Bundle args, DocumentCallback callback) {
        final MainApi mainApi = (MainApi) ApiClient.client().b(MainApi.class);

        // If shouldSkipSession(true, params) is false, failureCall gets BadRequestException inside
        // fetch and nothing is sent.
        if (ApiClient.shouldSkipSession(true, params)) {
            final d_2 apiCall = mainApi.followUser(ApiClient.jsonBody(params));

            apiCall.y0(new RequestLogCallback() {
                @Override
                public void handleFailure(d_2 call, Throwable t) {
                    // The Throwable is discarded.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(d_2 call, y_2 apiResponse) {
                    try {
                        checkResponse(apiResponse.b());
                        // The parsed BaseDto is dropped; parsing only lets a HappyException stop
                        // onSuccess.
                        JsonResponseParser.parseBaseDto((String) apiResponse.a());
                        // Only args goes back, unchanged, so the caller gets no data from the
                        // response.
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
        void onSuccess(final Bundle args);
    }
}
