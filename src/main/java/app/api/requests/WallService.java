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
import lq0.d_2;
import lq0.y_2;

/**
 * Posts params to getPublicWall with no shouldSkipSession check, so the call is always sent.
 */
public abstract class WallService extends ResponseChecks {
    public static void fetchWall(final String params, final Bundle extras, final WallCallback callback) {
        MainApi mainService = (MainApi) ApiClient.getClient().b(MainApi.class);
        d_2 call = mainService.getPublicWall(ApiClient.getJsonBody(params));
        call.y0(new RequestLogCallback() {
            @Override
            public void handleSuccess(d_2 call, y_2 response) {
                try {
                    ResponseChecks.checkResponse(response.b());
                    ResponseWall wall = JsonResponseParser.parseWall((String) response.a());
                    // The raw response.a() string goes out alongside the parsed ResponseWall.
                    // extras is passed back untouched.
                    callback.onWallLoaded(wall, extras, (String) response.a());
                } catch (HappyException e) {
                    callback.failureCall(e);
                    return;
                }
            }

            @Override
            public void handleFailure(d_2 call, Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
    public interface WallCallback extends FailureListener {
        void onWallLoaded(ResponseWall wall, Bundle extras, String responseString);
    }
}
