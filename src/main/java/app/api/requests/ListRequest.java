/*
 * Sends a JSON body to MainApi.getUserLegalText, parses the reply with
 * JsonResponseParser.parseLegalHistory, and hands the list to a ListCallback together with the raw
 * reply text. Sending is gated by ApiClient.shouldSkipSession, and every error path ends in
 * failureCall.
 */
package app.api.requests;

import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import retrofit2.Call;
import retrofit2.Response;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

public abstract class ListRequest extends ResponseChecks {

    public interface ListCallback extends FailureListener {
        /**
         * list is a raw ArrayList, so its element type is fixed only by what parseLegalHistory
         * puts in it.
         */
        void onListLoaded(ArrayList list, String jsonBody);
    }

    public static void fetchList(String requestBody, ListCallback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, requestBody)) {
            api.getUserLegalText(ApiClient.jsonBody(requestBody)).enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        String responseBody = (String) response.body();
                        ArrayList list = JsonResponseParser.parseLegalHistory(responseBody);
                        // The body is read again and passed as jsonBody, letting the caller keep
                        // the unparsed JSON next to the list.
                        callback.onListLoaded(list, (String) response.body());
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable error) {
                    // The original Throwable is discarded in favour of a new
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
