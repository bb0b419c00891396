/*
 * Requests expense categories with an access token and returns them through an
 * ExpenseCategoriesCallback, along with the caller's Bundle and the raw response text. The Bundle
 * is neither read nor sent. The anonymous callback captures it and passes it back unchanged with
 * the result. The token check, asynchronous enqueue, status check and parse run in the same order
 * as in the other request classes of this package.
 */
package app.expenses.detail;

import okhttp3.RequestBody;
import android.os.Bundle;

import app.api2.ExpensesApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseExpensesCategories;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ExpenseCategoriesRequest extends ResponseChecks {
    /**
     * data is used only as an opaque value returned to the listener; null passes straight through.
     */
    public static void loadExpenseCategories(String accessToken, Bundle data, ExpenseCategoriesCallback listener) {
        ExpensesApi api = ApiClient.client().create(ExpensesApi.class);
        boolean canCallRequest = ApiClient.shouldSkipSession(true, accessToken);
        if (canCallRequest) {
            RequestBody jsonBody = ApiClient.jsonBody(accessToken);
            // Categories come from the getResume endpoint, with a body built from the token alone.
            final Call call = api.getResume(jsonBody);
            call.enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        int statusCode = apiResponse.code();
                        checkResponse(statusCode);
                        String body = (String) apiResponse.body();
                        ResponseExpensesCategories expenses = JsonResponseParser.parseExpensesCategories(body);
                        // The third argument is the same body text that was just parsed, passed on
                        // unparsed as iceData.
                        listener.onExpenseCategoriesLoaded(expenses, data, (String) apiResponse.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // When the token is rejected, no call is made and the failure arrives before this
            // method returns.
            listener.failureCall(new BadRequestException());
        }
    }

    /**
     * Success delivers the parsed categories, the untouched Bundle and the raw body; every error
     * goes to failureCall.
     */
    public interface ExpenseCategoriesCallback extends FailureListener {
        void onExpenseCategoriesLoaded(ResponseExpensesCategories expenses, Bundle data, String iceData);
    }
}
