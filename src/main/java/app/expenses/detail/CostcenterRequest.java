/*
 * Loads ResponseExpenseCostcenter data for an access token and delivers it to a
 * CostcenterCallback. ApiClient.shouldSkipSession decides whether to send the request. On success
 * the status code is checked before the body is parsed. Each failure path ends in the listener's
 * failureCall.
 */
package app.expenses.detail;

import okhttp3.RequestBody;
import app.api2.ExpensesApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseExpenseCostcenter;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class CostcenterRequest extends ResponseChecks {
    public static void loadCostcenter(String accessToken, CostcenterCallback listener) {
        ExpensesApi api = ApiClient.client().create(ExpensesApi.class);
        // The first argument is the constant true in each request class here; only the token
        // varies.
        boolean canCallRequest = ApiClient.shouldSkipSession(true, accessToken);
        if (canCallRequest) {
            // The body is built from the access token alone; this method takes no other request
            // parameters.
            RequestBody jsonBody = ApiClient.jsonBody(accessToken);
            final Call call = api.getCostCenters(jsonBody);
            call.enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        int statusCode = apiResponse.code();
                        checkResponse(statusCode);
                        // The cast needs the Retrofit converter to produce a String body for this
                        // call.
                        String body = (String) apiResponse.body();
                        ResponseExpenseCostcenter costcenter = JsonResponseParser.parseExpenseCostcenter(body);
                        listener.onCostcenterLoaded(costcenter);
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // A failed token check never reaches the network and is reported synchronously.
            listener.failureCall(new BadRequestException());
        }
    }

    /**
     * Callers implement onCostcenterLoaded for success and the inherited failureCall for every
     * error branch above.
     */
    public interface CostcenterCallback extends FailureListener {
        void onCostcenterLoaded(ResponseExpenseCostcenter costcenter);
    }
}
