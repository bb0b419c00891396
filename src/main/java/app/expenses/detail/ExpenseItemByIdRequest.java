/*
 * Loads a single expense item through the getExpense endpoint and delivers it to an
 * ExpenseItemByIdCallback. The caller's Bundle travels along untouched and comes back beside the
 * parsed ResponseExpenseItem and the raw body text. Nothing happens on the network when the token
 * check fails. A failing status check or parse, or a transport error, is passed to failureCall.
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

public abstract class ExpenseItemByIdRequest extends ResponseChecks {
    /**
     * The Bundle is not placed in the request; any id the caller keeps in it is for the caller's
     * own use on return.
     */
    public static void loadExpenseItemById(String accessToken, Bundle data, ExpenseItemByIdCallback listener) {
        ExpensesApi api = ApiClient.client().create(ExpensesApi.class);
        boolean canCallRequest = ApiClient.shouldSkipSession(true, accessToken);
        if (canCallRequest) {
            RequestBody jsonBody = ApiClient.jsonBody(accessToken);
            // Only the token-derived body is sent, so the server identifies the item from that
            // body alone.
            final Call call = api.getExpense(jsonBody);
            call.enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        int statusCode = apiResponse.code();
                        // The status check must come before parsing so that an error response is
                        // not treated as an item.
                        checkResponse(statusCode);
                        String body = (String) apiResponse.body();
                        ResponseExpenseItem expensesList = JsonResponseParser.parseExpenseItem(body);
                        // The local name says list, but it holds one ResponseExpenseItem; the
                        // second body read yields the same string as body.
                        listener.onExpenseItemByIdLoaded(expensesList, data, (String) apiResponse.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // A rejected token becomes a BadRequestException delivered synchronously.
            listener.failureCall(new BadRequestException());
        }
    }

    /**
     * Implementers receive the parsed item, their own Bundle and the raw text, or a failure.
     */
    public interface ExpenseItemByIdCallback extends FailureListener {
        void onExpenseItemByIdLoaded(ResponseExpenseItem expenses, Bundle data, String iceData);
    }
}
