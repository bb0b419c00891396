/*
 * Sends a period onward through EvaluationsApi.sendPeriod and reports the outcome to a Callback.
 * execute builds the API from ApiClient and enqueues the JSON as the request body, but only when
 * ApiClient.shouldSkipSession(true, json) returns true. A checked and parsed answer reaches
 * onPeriodApproved with the caller's Bundle and the raw body string. The error paths all end in
 * failureCall, inherited from FailureListener, each with a HappyException subtype.
 */
package app.requests;

import android.os.Bundle;
import app.api2.EvaluationsApi;
import com.valtevel.brasarex.beans.UserPeriodComplete;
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

/**
 * The evaluator sends the period to the evaluated user with a comment (the evaluations send_period call).
 */
public abstract class ChangeTitleRequest extends ResponseChecks {
    public interface Callback extends FailureListener {
        void onPeriodApproved(UserPeriodComplete result, Bundle extras, String body);
    }

    public static void execute(String json, final Bundle extras, final Callback callback) {
        EvaluationsApi api = ApiClient.client().create(EvaluationsApi.class);
        // When this check fails nothing is sent, and BadRequestException reaches the callback
        // before execute returns.
        if (ApiClient.shouldSkipSession(true, json)) {
            api.sendPeriod(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        // The raw Call and Response types give back an Object, so the body is cast
                        // to String before it is parsed and also passed on unchanged.
                        String body = (String) response.body();
                        UserPeriodComplete result = JsonResponseParser.parseUserPeriodComplete(body);
                        callback.onPeriodApproved(result, extras, body);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable t) {
                    // The Throwable is dropped; the caller only sees a ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
