/*
 * Loads a settlement item through the getSettlement endpoint for an access token and returns it to
 * a SettlementItemByBundleCallback. The Bundle is not used to build the request. It is captured in
 * the callback and returned beside the parsed ResponseSettlementItem and the raw response text.
 * The token gate, asynchronous call, status check and parse follow the same order as the other
 * loaders in this package, and every error goes to failureCall.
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

public abstract class SettlementItemByBundleRequest extends ResponseChecks {
    /**
     * Returns immediately; the listener is called later, unless the token gate fails, in which
     * case it is called at once.
     */
    public static void loadSettlementItemByBundle(String accessToken, Bundle data, SettlementItemByBundleCallback listener) {
        ExpensesApi api = ApiClient.client().create(ExpensesApi.class);
        boolean canCallRequest = ApiClient.shouldSkipSession(true, accessToken);
        if (canCallRequest) {
            RequestBody jsonBody = ApiClient.jsonBody(accessToken);
            // Only the token-derived body is posted, so the server's answer depends on that body
            // alone.
            final Call call = api.getSettlement(jsonBody);
            call.enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        int statusCode = apiResponse.code();
                        // The status check runs before the cast, so error responses are not
                        // parsed.
                        checkResponse(statusCode);
                        String body = (String) apiResponse.body();
                        ResponseSettlementItem expensesList = JsonResponseParser.parseSettlementItem(body);
                        // Despite its name, expensesList holds one ResponseSettlementItem; the raw
                        // body follows as iceData.
                        listener.onSettlementItemByBundleLoaded(expensesList, data, (String) apiResponse.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Gate failure: a BadRequestException is raised without any network traffic.
            listener.failureCall(new BadRequestException());
        }
    }

    /**
     * Receives the parsed settlement, the unchanged Bundle and the raw body, or a failure.
     */
    public interface SettlementItemByBundleCallback extends FailureListener {
        void onSettlementItemByBundleLoaded(ResponseSettlementItem expenses, Bundle data, String iceData);
    }
}
