/*
 * Sends the user JSON to the day-counter list endpoint and reports the outcome to a
 * DayCounterCallback. request first asks ApiClient.shouldSkipSession whether to proceed. If it
 * does not, failureCall gets a BadRequestException at once and nothing is enqueued. Otherwise the
 * call runs asynchronously, and on an HTTP answer the status is checked and the String body
 * parsed. onDayCounter then gets the parsed object, the caller's Bundle unchanged and the raw body
 * text.
 */
package app.api.requests;

import android.os.Bundle;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseDayCounter;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class DayCounterRequest extends ResponseChecks {
    public static void request(String user, Bundle bundle, final DayCounterCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, user)) {
            service.getListCounter(ApiClient.jsonBody(user)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        // A HappyException from this status check or from the parser below skips
                        // onDayCounter and goes to failureCall, so onDayCounter runs only after
                        // both steps complete.
                        checkResponse(response.code());
                        ResponseDayCounter body = JsonResponseParser.parseDayCounter((String) response.body());
                        callback.onDayCounter(body, bundle, (String) response.body());

                    } catch (HappyException exc) {
                        callback.failureCall(exc);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable throwable) {
                    // The transport Throwable is dropped; callers only see a new
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface DayCounterCallback extends FailureListener {
        /**
         * raw is the same body string that was parsed into response.
         */
        void onDayCounter(ResponseDayCounter response, Bundle bundle, String raw);
    }
}
