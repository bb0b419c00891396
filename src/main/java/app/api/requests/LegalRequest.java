/*
 * Calls MainApi.getVersion with a JSON body, parses the reply with JsonResponseParser.parseLegal
 * and passes the resulting Legal to LegalCallback.onLegal. Unlike most of these request classes,
 * getLegal carries no Bundle and forwards no raw body. The request runs only after
 * ApiClient.shouldSkipSession approves the JSON.
 */
package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.beans.Legal;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class LegalRequest extends ResponseChecks {

    public static void getLegal(String json, final LegalCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        // When shouldSkipSession(true, json) returns false, getVersion is never called and
        // failureCall gets a BadRequestException synchronously.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.getVersion(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        // The status code is checked first, so a failing code never reaches
                        // parseLegal.
                        checkResponse(response.code());
                        Legal legal = JsonResponseParser.parseLegal(response.body());
                        callback.onLegal(legal);
                    } catch (HappyException e) {
                        // HappyException from either the status check or parseLegal ends here, and
                        // onLegal is not called.
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable is replaced by a new ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }


    public interface LegalCallback extends FailureListener {
        void onLegal(Legal legal);
    }
}
