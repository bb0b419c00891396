/*
 * Posts a JSON body to MainApi.removeMemberGroup and, on success, calls DoneCallback.onDone with
 * the caller's Bundle. No parsed data is passed on. notifyDone is gated by
 * ApiClient.shouldSkipSession, and every error reaches failureCall.
 */
package app.api.requests;

import android.os.Bundle;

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

public abstract class DoneRequest extends ResponseChecks {

    public static void notifyDone(String json, Bundle bundle, final DoneCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        // A false result from shouldSkipSession(true, json) means no request and an immediate
        // BadRequestException.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.removeMemberGroup(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        checkResponse(response.code());
                        // The returned BaseDto is discarded. If parseBaseDto throws
                        // HappyException, onDone is skipped and failureCall receives it instead.
                        JsonResponseParser.parseBaseDto(response.body());
                        // Only the bundle reaches the callback, so the caller learns of success
                        // but not the reply's contents.
                        callback.onDone(bundle);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // Any transport failure becomes a ConnectionServiceException, and the original
                    // Throwable is lost.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }


    public interface DoneCallback extends FailureListener {
        void onDone(Bundle bundle);
    }
}
