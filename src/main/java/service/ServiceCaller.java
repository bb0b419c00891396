/*
 * Enqueues the JSON body to EvaluationsApi's listReviewerEvaluations endpoint and answers through
 * one callback. The request is sent only when ApiClient.shouldSkipSession(true, json) is true, and
 * otherwise failureCall gets a BadRequestException at once. On an answer, checkResponse runs
 * before the parse, and a HappyException from either goes to failureCall. The caller's Bundle is
 * neither read nor changed here. It is handed back with the result, so the caller can carry its
 * own context through the asynchronous call.
 */
package service;

import android.os.Bundle;
import app.api2.EvaluationsApi;
import com.valtevel.brasarex.dto.response.ResponseReviewerPeriods;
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
 * Lists the periods the user reviews (the evaluations reviewer_evaluations call).
 */
public abstract class ServiceCaller extends ResponseChecks {
    public interface ServiceCallback extends FailureListener {
        /**
         * Receives the parsed periods, the extras passed to call, and the raw body the periods
         * were parsed from.
         */
        void onSuccess(ResponseReviewerPeriods result, Bundle extras, String body);
    }

    public static void call(String json, final Bundle extras, final ServiceCallback callback) {
        EvaluationsApi api = ApiClient.client().create(EvaluationsApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            api.listReviewerEvaluations(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        // The raw Response makes body() an Object, hence the cast.
                        String body = (String) response.body();
                        ResponseReviewerPeriods result = JsonResponseParser.parseResponseReviewerPeriods(body);
                        callback.onSuccess(result, extras, body);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable t) {
                    // The Throwable is dropped; only a ConnectionServiceException reaches the
                    // caller.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
