/*
 * Sends an access token to the expenseManagerAction endpoint and returns the resulting expense
 * item to an ExpenseItemByTokenCallback. The flow matches the other loaders here: gate the token,
 * enqueue asynchronously, check the status, parse into ResponseExpenseItem, then hand back the
 * item, the caller's unchanged Bundle and the raw body. Each error path, whether gate, status,
 * parse or transport, ends in failureCall.
 */
package app.expenses.detail;

import okhttp3.RequestBody;
import android.os.Bundle;

import app.api2.ExpensesApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseExpenseItem;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ExpenseItemByTokenRequest extends ResponseChecks {
    /**
     * Returns immediately; when the gate passes, the result arrives later on a Retrofit callback.
     */
    public static void loadExpenseItemByToken(String accessToken, Bundle data, ExpenseItemByTokenCallback listener) {
        ExpensesApi api = ApiClient.client().create(ExpensesApi.class);
        boolean canCallRequest = ApiClient.shouldSkipSession(true, accessToken);
        if (canCallRequest) {
            RequestBody jsonBody = ApiClient.jsonBody(accessToken);
            // The endpoint is expenseManagerAction, not getExpense; the response shape is the same
            // ResponseExpenseItem.
            final Call call = api.expenseManagerAction(jsonBody);
            call.enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        int statusCode = apiResponse.code();
                        // A HappyException from this check skips parsing and goes to the catch.
                        checkResponse(statusCode);
                        String body = (String) apiResponse.body();
                        ResponseExpenseItem expensesList = JsonResponseParser.parseExpenseItem(body);
                        // The raw string is passed on together with the parsed object, so callers
                        // can keep the unparsed response.
                        listener.onExpenseItemByTokenLoaded(expensesList, data, (String) apiResponse.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // The token gate failed, so no Call was created.
            listener.failureCall(new BadRequestException());
        }
    }

    /**
     * Shares its success signature with the ById and Detail callbacks, but only this loader
     * invokes it.
     */
    public interface ExpenseItemByTokenCallback extends FailureListener {
        void onExpenseItemByTokenLoaded(ResponseExpenseItem expenses, Bundle data, String iceData);
    }
}
