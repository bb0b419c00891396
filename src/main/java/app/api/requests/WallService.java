/*
 * Posts params to MainApi.getPublicWall and returns the parsed ResponseWall, the caller's Bundle
 * and the raw body string through WallCallback. There is no shouldSkipSession gate, so every call
 * is enqueued. On the success path, any HappyException from the status check or parsing goes to
 * failureCall. A network failure is reported there as ConnectionServiceException. The Bundle
 * passes through without being read.
 */
package app.api.requests;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseWall;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

public abstract class WallService extends ResponseChecks {
    public static void fetchWall(final String params, final Bundle extras, final WallCallback callback) {
        MainApi mainService = ApiClient.client().create(MainApi.class);
        // Enqueue returns at once; the result arrives later through the RequestLogCallback
        // methods.
        Call call = mainService.getPublicWall(ApiClient.jsonBody(params));
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    // Parsing is attempted only after this check passes, so a rejected status
                    // never reaches parseWall.
                    ResponseChecks.checkResponse(response.code());
                    ResponseWall wall = JsonResponseParser.parseWall((String) response.body());
                    // The raw response.body() string goes out alongside the parsed ResponseWall.
                    // extras is passed back untouched.
                    callback.onWallLoaded(wall, extras, (String) response.body());
                } catch (HappyException e) {
                    callback.failureCall(e);
                    return;
                }
            }

            @Override
            public void handleFailure(Call call, Throwable t) {
                // The original Throwable is dropped, leaving the caller only a generic
                // ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
    public interface WallCallback extends FailureListener {
        /**
         * extras is the same Bundle given to fetchWall, and responseString is the body that wall
         * was parsed from.
         */
        void onWallLoaded(ResponseWall wall, Bundle extras, String responseString);
    }
}
