/*
 * Posts the user JSON to the read-wall endpoint. If checkResponse and parseBaseDto both finish
 * without a HappyException, it calls onSilentDone with the caller's Bundle. Only the session gate
 * reports an error: a refusal sends BadRequestException to failureCall before anything is
 * enqueued. Once the call is enqueued, HappyExceptions and transport failures are swallowed, and
 * the callback hears nothing on those paths.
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
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class SilentActionRequest extends ResponseChecks {
    public static void request(String user, Bundle bundle, final SilentActionCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, user)) {
            service.readWall(ApiClient.jsonBody(user)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        // The parsed result is unused; parsing only decides whether onSilentDone
                        // fires.
                        JsonResponseParser.parseBaseDto((String) response.body());
                        callback.onSilentDone(bundle);
                    } catch (HappyException ex) {
                        // errors are ignored silently
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable throwable) {
                    // connection failures are ignored silently
                }
            });
        } else {
            // The one failure this class reports, delivered synchronously inside request.
            callback.failureCall(new BadRequestException());
        }
    }

    public interface SilentActionCallback extends FailureListener {
        void onSilentDone(Bundle bundle);
    }
}
