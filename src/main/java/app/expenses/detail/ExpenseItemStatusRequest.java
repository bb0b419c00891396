/*
 * Posts an access token to the addExpense endpoint and returns the parsed ResponseExpenseItem to
 * an ExpenseItemStatusCallback. Unlike most loaders here it takes no Bundle, and it passes on
 * neither extra context nor the raw body. The token gate, asynchronous enqueue, status check and
 * parse still run in the usual order. Each failure ends in failureCall.
 */
package app.expenses.detail;

import okhttp3.RequestBody;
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

public abstract class ExpenseItemStatusRequest extends ResponseChecks {
    /**
     * Takes only the token and the listener; nothing else influences the request.
     */
    public static void loadExpenseItemStatus(String accessToken, ExpenseItemStatusCallback listener) {
        ExpensesApi api = ApiClient.client().create(ExpensesApi.class);
        boolean canCallRequest = ApiClient.shouldSkipSession(true, accessToken);
        if (canCallRequest) {
            RequestBody jsonBody = ApiClient.jsonBody(accessToken);
            // The request goes to addExpense, with the token-built body as its only content.
            final Call call = api.addExpense(jsonBody);
            call.enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        int statusCode = apiResponse.code();
                        // The status check has to pass before the body is cast and parsed.
                        checkResponse(statusCode);
                        String body = (String) apiResponse.body();
                        ResponseExpenseItem expensesList = JsonResponseParser.parseExpenseItem(body);
                        // Only the parsed item is delivered; the raw body is not kept.
                        listener.onExpenseItemStatusLoaded(expensesList);
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // The token was rejected, so no request exists to enqueue.
            listener.failureCall(new BadRequestException());
        }
    }

    /**
     * The single-argument success method, plus failureCall inherited from FailureListener.
     */
    public interface ExpenseItemStatusCallback extends FailureListener {
        void onExpenseItemStatusLoaded(ResponseExpenseItem expenses);
    }
}
