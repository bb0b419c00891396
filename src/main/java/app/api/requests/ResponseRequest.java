/*
 * Posts a JSON body to MainApi.getWallSettings and parses the reply with parseGroupContentHome
 * into a ResponseItemList. ResponseCallback.onResponse then receives that list and the raw body.
 * getResponse runs only after ApiClient.shouldSkipSession approves the JSON, and every failure is
 * reported through failureCall.
 */
package app.api.requests;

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

public abstract class ResponseRequest extends ResponseChecks {

    public static void getResponse(String json, final ResponseCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        // If shouldSkipSession(true, json) is false, getWallSettings is never called and
        // failureCall gets BadRequestException synchronously.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.getWallSettings(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        // The status code is checked before the body is parsed, so a bad code
                        // never reaches parseGroupContentHome.
                        checkResponse(response.code());
                        ResponseItemList responseItemList = JsonResponseParser.parseGroupContentHome(response.body());
                        // Both the parsed list and the unparsed body string go to the caller. No
                        // bundle is involved in this request.
                        callback.onResponse(responseItemList, response.body());
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable is discarded and replaced by a ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }


    public interface ResponseCallback extends FailureListener {
        void onResponse(ResponseItemList responseItemList, String rawResponse);
    }

}
