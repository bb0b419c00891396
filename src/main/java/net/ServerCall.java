/*
 * Wraps one asynchronous evaluations request around a Retrofit call and reports through a single
 * callback. Each call creates a fresh EvaluationsApi from the shared client and checks the reply's
 * status before parsing. The outcome ends in successCall or failureCall. It uses the same
 * listUserEvaluations endpoint as ChangeStatusListener, but this class parses the reply as
 * ResponseUserEvaluations.
 */
package net;

import android.os.Bundle;

import app.api2.EvaluationsApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseUserEvaluations;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

// Fetches a user's evaluations and hands back the parsed list with the raw reply.
public abstract class ServerCall extends ResponseChecks {

    public interface Callback extends FailureListener {
        /**
         * serverResponse is the unparsed body string, the same text that was parsed into response.
         */
        void successCall(ResponseUserEvaluations response, Bundle requestArgs, String serverResponse);
    }

    /**
     * The request args travel back untouched with the result. A body without a session fails at
     * once with BadRequestException, with nothing sent.
     */
    public static void execute(String json, final Bundle requestArgs, final Callback callback) {
        EvaluationsApi api = ApiClient.client().create(EvaluationsApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            // enqueue makes the request asynchronous, so execute returns before either handler
            // runs.
            api.listUserEvaluations(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        // When checkResponse throws, the body is never read or parsed, and
                        // failureCall gets that exception.
                        checkResponse(response.code());
                        String body = (String) response.body();
                        // A HappyException from the parser, or one thrown by successCall itself,
                        // lands in the catch below and becomes a failureCall.
                        callback.successCall(JsonResponseParser.parseUserEvaluations(body), requestArgs, body);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable t) {
                    // The transport error t is not passed on, so callers only ever see a
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
