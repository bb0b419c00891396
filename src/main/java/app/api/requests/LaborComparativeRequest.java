/*
 * Loads the user's labor comparison from the server and delivers it with the caller's Bundle and
 * the raw body text. request checks the session gate first; on refusal it calls
 * onComparativeFailed with a BadRequestException without enqueuing. After an HTTP answer the
 * status is checked and the String body parsed into a ResponseComparative, and success goes to
 * onComparativeLoaded. All three failure paths go to onComparativeFailed rather than failureCall.
 */
package app.api.requests;

import android.os.Bundle;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseComparative;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class LaborComparativeRequest extends ResponseChecks {
    public static void request(String user, Bundle bundle, final ComparativeCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, user)) {
            service.getLaborUserComparative(ApiClient.jsonBody(user)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        // Parsing happens before the callback, so onComparativeLoaded gets both
                        // the object and the exact text it was built from.
                        final ResponseComparative body = JsonResponseParser.parseComparative((String) response.body());
                        callback.onComparativeLoaded(body, bundle, (String) response.body());
                    }catch(HappyException exc){
                        callback.onComparativeFailed(exc);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable throwable) {
                    // Network errors are reported as a new ConnectionServiceException; the
                    // original Throwable is not passed on.
                    callback.onComparativeFailed(new ConnectionServiceException());
                }
            });
        } else {
            callback.onComparativeFailed(new BadRequestException());
        }
    }

    public interface ComparativeCallback extends FailureListener {
        void onComparativeLoaded(ResponseComparative response, Bundle bundle, String raw);
        /**
         * The only error hook request uses; it receives BadRequestException,
         * ConnectionServiceException or whatever HappyException the status check or parser threw.
         */
        void onComparativeFailed (HappyException exc);
    }
}
