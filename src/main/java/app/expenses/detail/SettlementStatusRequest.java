/*
 * Sends an access token to the settlementUserAction endpoint and returns the resulting settlement
 * to a SettlementStatusCallback. The token gate runs first; on failure the listener gets a
 * BadRequestException before the method returns. On a response, the status is checked, the body is
 * parsed into ResponseSettlementItem, and the item is delivered with the caller's unchanged Bundle
 * and the raw text.
 */
package app.expenses.detail;

import okhttp3.RequestBody;
import android.os.Bundle;

import app.api2.ExpensesApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseSettlementItem;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class SettlementStatusRequest extends ResponseChecks {
    /**
     * The Bundle is held only for the callback; the request body depends on the token alone.
     */
    public static void loadSettlementStatus(String accessToken, Bundle data, SettlementStatusCallback listener) {
        ExpensesApi api = ApiClient.client().create(ExpensesApi.class);
        boolean canCallRequest = ApiClient.shouldSkipSession(true, accessToken);
        if (canCallRequest) {
            RequestBody jsonBody = ApiClient.jsonBody(accessToken);
            // This is the user-side settlement action; SettlementDetailRequest calls the
            // manager-side endpoint.
            final Call call = api.settlementUserAction(jsonBody);
            call.enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        int statusCode = apiResponse.code();
                        // The status check runs before the cast and parse, so an error response is
                        // not parsed.
                        checkResponse(statusCode);
                        String body = (String) apiResponse.body();
                        ResponseSettlementItem settlement = JsonResponseParser.parseSettlementItem(body);
                        // Both the parsed settlement and its raw body text are passed on, so
                        // callers can keep either.
                        listener.onSettlementStatusLoaded(settlement, data, (String) apiResponse.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable t) {
                    // The transport error t is replaced by a ConnectionServiceException with no
                    // cause attached.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Rejected tokens fail here without any network call.
            listener.failureCall(new BadRequestException());
        }
    }

    /**
     * Receives the parsed settlement, the unchanged Bundle and the raw body; every error arrives
     * through failureCall.
     */
    public interface SettlementStatusCallback extends FailureListener {
        void onSettlementStatusLoaded(ResponseSettlementItem settlement, Bundle data, String iceData);
    }
}
