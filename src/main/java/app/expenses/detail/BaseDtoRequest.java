/*
 * Fetches a BaseDto for an access token and reports the outcome only through a BaseDtoCallback.
 * The token is checked first; if it passes, the call is enqueued asynchronously and the response
 * is status-checked, parsed and delivered. Errors from the token check, the status check, parsing
 * or the transport reach the caller through failureCall.
 */
package app.expenses.detail;

import okhttp3.RequestBody;
import app.api2.ExpensesApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseDtoRequest extends ResponseChecks {
    /**
     * Returns before any response arrives, so listener is the only way the caller learns the
     * result.
     */
    public static void loadBaseDto(String accessToken, BaseDtoCallback listener) {
        ExpensesApi api = ApiClient.client().create(ExpensesApi.class);
        // If this returns false, no request is built and the listener gets a BadRequestException
        // at once, on the caller's thread.
        boolean canCallRequest = ApiClient.shouldSkipSession(true, accessToken);
        if (canCallRequest) {
            RequestBody jsonBody = ApiClient.jsonBody(accessToken);
            final Call call = api.removeExpense(jsonBody);
            call.enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        int statusCode = apiResponse.code();
                        // If checkResponse throws a HappyException, the body is never read and the
                        // catch below forwards that exception.
                        checkResponse(statusCode);
                        String body = (String) apiResponse.body();
                        BaseDto baseDto = JsonResponseParser.parseBaseDto(body);
                        listener.onBaseDtoLoaded(baseDto);
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable t) {
                    // The Throwable t is dropped; the listener always gets a new
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

    public interface BaseDtoCallback extends FailureListener {
        void onBaseDtoLoaded(BaseDto baseDto);
    }
}
