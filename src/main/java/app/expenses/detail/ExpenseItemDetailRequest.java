/*
 * Posts an access token to the expenseUserAction endpoint and hands the resulting
 * ResponseExpenseItem to an ExpenseItemDetailCallback, along with the caller's Bundle and the raw
 * response text. The token gate runs first, and no Call is created when it fails. The success
 * handler checks the status, then parses, then notifies, so a rejected status never reaches the
 * parser. Transport errors lose their cause and are reported as ConnectionServiceException.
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

public abstract class ExpenseItemDetailRequest extends ResponseChecks {
    /**
     * data is only captured for the callback and is never sent to the server.
     */
    public static void loadExpenseItemDetail(String accessToken, Bundle data, ExpenseItemDetailCallback listener) {
        ExpensesApi api = ApiClient.client().create(ExpensesApi.class);
        boolean canCallRequest = ApiClient.shouldSkipSession(true, accessToken);
        if (canCallRequest) {
            RequestBody jsonBody = ApiClient.jsonBody(accessToken);
            // The user-side action endpoint; the manager-side counterpart is used in
            // ExpenseItemByTokenRequest.
            final Call call = api.expenseUserAction(jsonBody);
            call.enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        int statusCode = apiResponse.code();
                        checkResponse(statusCode);
                        String body = (String) apiResponse.body();
                        ResponseExpenseItem expensesList = JsonResponseParser.parseExpenseItem(body);
                        // iceData is the raw body string, identical to the text parsed one line
                        // earlier.
                        listener.onExpenseItemDetailLoaded(expensesList, data, (String) apiResponse.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable t) {
                    // The Throwable is not forwarded; only a new ConnectionServiceException
                    // reaches the listener.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Synchronous failure path: the listener is called before loadExpenseItemDetail
            // returns.
            listener.failureCall(new BadRequestException());
        }
    }

    /**
     * The success method gets the parsed item, the unchanged Bundle and the raw body.
     */
    public interface ExpenseItemDetailCallback extends FailureListener {
        void onExpenseItemDetailLoaded(ResponseExpenseItem expenses, Bundle data, String iceData);
    }
}
