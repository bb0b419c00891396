/*
 * Sends a JSON body to MainApi's addWallSettings endpoint and reports back through one callback.
 * The request is enqueued only when ApiClient.shouldSkipSession(true, json) is true. Otherwise
 * failureCall gets a BadRequestException at once, before send returns and without a network call.
 * On an answer, the status code is checked before the body is parsed, and a HappyException from
 * either step goes to failureCall.
 */
package requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseItemList;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Saves whether a group's posts show on the home wall (addWallSettings) and returns the groups as
 * the server now holds them, parsed and raw.
 */
public abstract class GroupRequest extends ResponseChecks {

    public interface GroupCallback extends FailureListener {
        /**
         * Receives the parsed list together with the same body string it was parsed from.
         */
        void onResponseSaved(ResponseItemList response, String rawResponse);
    }

    public static void send(String json, final GroupCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            service.addWallSettings(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        checkResponse(response.code());
                        callback.onResponseSaved(JsonResponseParser.parseGroupContentHome(response.body()), response.body());
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable is dropped, so the caller only learns that the connection
                    // failed, not why.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Called synchronously inside send, so the caller must be ready for a callback before
            // send returns.
            callback.failureCall(new BadRequestException());
        }
    }
}
