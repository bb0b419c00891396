/*
 * Loads the expenses list for an access token and passes it to an ExpensesListCallback. The
 * caller's Bundle is captured and returned unchanged with the parsed ResponseExpensesList and the
 * raw body text. When the token check fails, a BadRequestException is reported immediately.
 * Otherwise the call runs asynchronously, and the status check comes before any parsing.
 */
package app.expenses.detail;

import okhttp3.RequestBody;
import android.os.Bundle;

import app.api2.ExpensesApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseExpensesList;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ExpensesListRequest extends ResponseChecks {
    /**
     * The method returns at once in both branches; only the failing branch calls the listener
     * synchronously.
     */
    public static void loadExpensesList(String accessToken, Bundle data, ExpensesListCallback listener) {
        ExpensesApi api = ApiClient.client().create(ExpensesApi.class);
        boolean canCallRequest = ApiClient.shouldSkipSession(true, accessToken);
        if (canCallRequest) {
            RequestBody jsonBody = ApiClient.jsonBody(accessToken);
            // listExpenses receives only the token-derived body, so any filter the caller keeps in
            // data is not sent.
            final Call call = api.listExpenses(jsonBody);
            call.enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        int statusCode = apiResponse.code();
                        // A HappyException thrown here means the list is never parsed; the catch
                        // forwards it unchanged.
                        checkResponse(statusCode);
                        String body = (String) apiResponse.body();
                        ResponseExpensesList expensesList = JsonResponseParser.parseExpensesList(body);
                        // The raw body is read again for iceData; it is the same string assigned
                        // to body.
                        listener.onExpensesListLoaded(expensesList, data, (String) apiResponse.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable t) {
                    // Network-level failures all become one ConnectionServiceException, whatever t
                    // was.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

    /**
     * On success the list, the caller's Bundle and the raw body text arrive together.
     */
    public interface ExpensesListCallback extends FailureListener {
        void onExpensesListLoaded(ResponseExpensesList expensesList, Bundle data, String iceData);
    }
}
