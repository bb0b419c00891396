/*
 * Requests a period preview through EvaluationsApi.previewPeriod and passes on the server's
 * message. execute sends the JSON only when ApiClient.shouldSkipSession(true, json) is true.
 * Otherwise BadRequestException goes to failureCall before execute returns. A checked answer is
 * parsed into a BaseDto, and only its msg text reaches showErrorMessage. Status, parser and
 * transport errors go to failureCall.
 */
package app.requests;

import app.api2.EvaluationsApi;
import com.valtevel.brasarex.dto.BaseDto;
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
 * Asks for a period's revision document (the evaluations preview call); its address comes back as the
 * server's message.
 */
public abstract class DeleteItemRequest extends ResponseChecks {
    public interface Callback extends FailureListener {
        void showErrorMessage(String message);
    }

    public static void execute(String json, final Callback callback) {
        EvaluationsApi api = ApiClient.client().create(EvaluationsApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            api.previewPeriod(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        String body = (String) response.body();
                        BaseDto result = JsonResponseParser.parseBaseDto(body);
                        // showErrorMessage is the success outlet here, and the parsed BaseDto is
                        // dropped once its message has been read.
                        callback.showErrorMessage(result.getMsg());
                    } catch (HappyException e) {
                        // A HappyException from checkResponse or parseBaseDto ends here, so
                        // showErrorMessage is skipped for that answer.
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable t) {
                    // The Throwable is dropped; only ConnectionServiceException reaches the
                    // caller.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
