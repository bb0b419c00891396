/*
 * Gates the JSON body with shouldSkipSession and sends it to MainApi.getAdvancedCoworkers, the
 * endpoint AllCoworkersRequest uses, but keeps no data from the reply. Success ends in the
 * no-argument onRequestFinished. Failures go to failureCall as BadRequestException, a
 * HappyException, or ConnectionServiceException.
 */
package app.api.requests;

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

// Sends a coworkers request and reports when it is answered; a failed status goes to failureCall.
public abstract class SimpleRequest extends ResponseChecks {

    public interface Callback extends FailureListener {
        void onRequestFinished();
    }

    /**
     * A body without a session fails at once with BadRequestException, with nothing sent.
     */
    public static void execute(String json, final Callback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            api.getAdvancedCoworkers(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        // Checked first, so a rejected status skips parsing and onRequestFinished.
                        checkResponse(response.code());
                        String body = (String) response.body();
                        // The parsed BaseDto is discarded. This call matters only because a
                        // HappyException from it goes to failureCall instead of onRequestFinished.
                        JsonResponseParser.parseBaseDto(body);
                        callback.onRequestFinished();
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable t) {
                    // The transport throwable is dropped, and only a new
                    // ConnectionServiceException is reported.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Reported synchronously, since no request was enqueued.
            callback.failureCall(new BadRequestException());
        }
    }
}
