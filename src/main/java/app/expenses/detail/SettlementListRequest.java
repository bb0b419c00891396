/*
 * Loads the settlement list for an access token and delivers it to a SettlementListCallback,
 * together with the caller's Bundle and the raw response text. The Bundle stays on the client
 * side. It is captured by the anonymous callback and returned unchanged. The request is sent only
 * after the token check passes. Its response is status-checked before it is parsed into
 * ResponseSettlementList.
 */
package app.expenses.detail;

import okhttp3.RequestBody;
import android.os.Bundle;

import app.api2.ExpensesApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseSettlementList;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class SettlementListRequest extends ResponseChecks {
    /**
     * data is never sent or changed here; the listener gets back exactly the object that was
     * passed in.
     */
    public static void loadSettlementList(String accessToken, Bundle data, SettlementListCallback listener) {
        ExpensesApi api = ApiClient.client().create(ExpensesApi.class);
        boolean canCallRequest = ApiClient.shouldSkipSession(true, accessToken);
        if (canCallRequest) {
            RequestBody jsonBody = ApiClient.jsonBody(accessToken);
            // listSettlements receives only the token-built body, so any list criteria must come
            // from that body.
            final Call call = api.listSettlements(jsonBody);
            call.enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        int statusCode = apiResponse.code();
                        // A failing status throws HappyException, which skips parsing and goes to
                        // failureCall.
                        checkResponse(statusCode);
                        String body = (String) apiResponse.body();
                        ResponseSettlementList settlementList = JsonResponseParser.parseSettlementList(body);
                        // iceData is the same body string, passed on unparsed next to the parsed
                        // list.
                        listener.onSettlementListLoaded(settlementList, data, (String) apiResponse.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable t) {
                    // Connection failures all become a new ConnectionServiceException; the cause t
                    // is discarded.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

    /**
     * The success method gets the list, the original Bundle and the raw body; failures use
     * failureCall.
     */
    public interface SettlementListCallback extends FailureListener {
        void onSettlementListLoaded(ResponseSettlementList settlementList, Bundle data, String iceData);
    }
}
