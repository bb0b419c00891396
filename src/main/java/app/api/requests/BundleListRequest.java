/*
 * Sends a JSON body to MainApi.getReactionList, parses the reply into a list with
 * JsonResponseParser.parseReactions, and returns it with the caller's Bundle and the raw reply
 * text. BundleListCallback extends FailureListener, yet every error here goes to onListError
 * instead of failureCall. That covers the skipped send, a HappyException from the check or the
 * parse, and a transport failure.
 */
package app.api.requests;

import android.os.Bundle;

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

public abstract class BundleListRequest extends ResponseChecks {

    public interface BundleListCallback extends FailureListener {
        void onBundleListLoaded(ArrayList list, Bundle bundle, String jsonBody);
        void onListError(HappyException e);
    }

    public static void fetchBundleList(String requestBody, Bundle bundle, BundleListCallback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, requestBody)) {
            api.getReactionList(ApiClient.jsonBody(requestBody)).enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        String responseBody = (String) response.body();
                        ArrayList list = JsonResponseParser.parseReactions(responseBody);
                        // response.body() is read a second time here and passed as jsonBody,
                        // giving the caller the raw JSON next to the parsed list.
                        callback.onBundleListLoaded(list, bundle, (String) response.body());
                    } catch (HappyException e) {
                        callback.onListError(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable error) {
                    // The transport Throwable is not passed on; onListError gets a new
                    // ConnectionServiceException.
                    callback.onListError(new ConnectionServiceException());
                }
            });
        } else {
            callback.onListError(new BadRequestException());
        }
    }
}
