/*
 * Fetches a settlement through the settlementManagerAction endpoint and delivers it to a
 * SettlementDetailCallback. The access token is gated first, then sent as the JSON body of an
 * asynchronous call. On response the status is checked, the body is parsed into
 * ResponseSettlementItem, and the item is handed back with the caller's untouched Bundle and the
 * raw text. A failed gate, status check, parse or transport reports through failureCall instead.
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

public abstract class SettlementDetailRequest extends ResponseChecks {
    /**
     * The Bundle is only carried through to the callback and is never sent with the request.
     */
    public static void loadSettlementDetail(String accessToken, Bundle data, SettlementDetailCallback listener) {
        ExpensesApi api = ApiClient.client().create(ExpensesApi.class);
        boolean canCallRequest = ApiClient.shouldSkipSession(true, accessToken);
        if (canCallRequest) {
            RequestBody jsonBody = ApiClient.jsonBody(accessToken);
            // This is the manager-side settlement action; SettlementStatusRequest uses the
            // user-side one.
            final Call call = api.settlementManagerAction(jsonBody);
            call.enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        int statusCode = apiResponse.code();
                        // The status is validated before parsing, so an error status skips
                        // straight to failureCall.
                        checkResponse(statusCode);
                        String body = (String) apiResponse.body();
                        ResponseSettlementItem settlement = JsonResponseParser.parseSettlementItem(body);
                        // The third argument repeats the body text as iceData, unparsed.
                        listener.onSettlementDetailLoaded(settlement, data, (String) apiResponse.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable t) {
                    // Throwable t is not passed on; the listener sees a new
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // A token rejected by the gate never reaches the network.
            listener.failureCall(new BadRequestException());
        }
    }

    /**
     * Success carries the parsed settlement, the Bundle as given and the raw response.
     */
    public interface SettlementDetailCallback extends FailureListener {
        void onSettlementDetailLoaded(ResponseSettlementItem settlement, Bundle data, String iceData);
    }
}
