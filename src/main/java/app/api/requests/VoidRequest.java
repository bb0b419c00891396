/*
 * Sends a JSON body to MainApi.addResponse. If the reply passes the status check and parses, it
 * tells the caller to reset its paging through resetPaging. No data from the reply is passed on,
 * since the parsed result is discarded. Every error path ends in failureCall.
 */
package app.api.requests;

import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import retrofit2.Call;
import retrofit2.Response;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

public abstract class VoidRequest extends ResponseChecks {

    public interface VoidCallback extends FailureListener {
        void resetPaging();
    }

    public static void fetchVoid(String requestBody, VoidCallback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, requestBody)) {
            api.addResponse(ApiClient.jsonBody(requestBody)).enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        String responseBody = (String) response.body();
                        // The result is discarded, but a HappyException thrown here still stops
                        // resetPaging and goes to failureCall.
                        JsonResponseParser.parseBaseDto(responseBody);
                        callback.resetPaging();
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable error) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // No request is sent in this case, so no paging reset happens.
            callback.failureCall(new BadRequestException());
        }
    }
}
