/*
 * Sends a JSON body to MainApi.verifyItemUserInfo and returns the parsed BaseDto together with a
 * Bundle the caller supplied. The Bundle is never sent or read here. It is only carried into the
 * reply handler and given back, so the caller gets its own context back when the async reply
 * arrives. Errors go to failureCall.
 */
package app.api.requests;

import android.os.Bundle;

import com.valtevel.brasarex.dto.BaseDto;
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

public abstract class BundleDtoRequest extends ResponseChecks {

    public interface BundleDtoCallback extends FailureListener {
        void onBundleDtoLoaded(BaseDto data, Bundle bundle);
    }

    /**
     * bundle is captured by reference in the anonymous callback, so changes the caller makes to it
     * before the reply arrives are seen in onBundleDtoLoaded.
     */
    public static void fetchBundleDto(String requestBody, Bundle bundle, BundleDtoCallback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, requestBody)) {
            api.verifyItemUserInfo(ApiClient.jsonBody(requestBody)).enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        String responseBody = (String) response.body();
                        BaseDto dto = JsonResponseParser.parseBaseDto(responseBody);
                        callback.onBundleDtoLoaded(dto, bundle);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable error) {
                    // The Throwable is replaced by a fresh ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
