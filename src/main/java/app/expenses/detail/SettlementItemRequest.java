/*
 * Posts an access token to the addSettlement endpoint and delivers the parsed
 * ResponseSettlementItem to a SettlementItemCallback. Like ExpenseItemStatusRequest, it takes no
 * Bundle and drops the raw body once it is parsed. When the token check fails, the failure is
 * reported synchronously. Otherwise the status check, parse and notify run inside Retrofit's
 * asynchronous callback.
 */
package app.expenses.detail;

import okhttp3.RequestBody;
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

public abstract class SettlementItemRequest extends ResponseChecks {
    /**
     * Only the token and listener are inputs; the result reaches the caller only through listener.
     */
    public static void loadSettlementItem(String accessToken, SettlementItemCallback listener) {
        ExpensesApi api = ApiClient.client().create(ExpensesApi.class);
        boolean canCallRequest = ApiClient.shouldSkipSession(true, accessToken);
        if (canCallRequest) {
            RequestBody jsonBody = ApiClient.jsonBody(accessToken);
            // The body sent to addSettlement is built from the token and nothing else.
            final Call call = api.addSettlement(jsonBody);
            call.enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        int statusCode = apiResponse.code();
                        // If this throws a HappyException, the catch forwards it and no item is
                        // delivered.
                        checkResponse(statusCode);
                        String body = (String) apiResponse.body();
                        ResponseSettlementItem expensesList = JsonResponseParser.parseSettlementItem(body);
                        // Only the parsed item is passed on; the raw body text goes nowhere else.
                        listener.onSettlementItemLoaded(expensesList);
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Synchronous failure: no Call was created because the gate returned false.
            listener.failureCall(new BadRequestException());
        }
    }

    /**
     * One-argument success method; errors arrive through the inherited failureCall.
     */
    public interface SettlementItemCallback extends FailureListener {
        void onSettlementItemLoaded(ResponseSettlementItem expenses);
    }
}
