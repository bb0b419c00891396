/*
 * Sends a JSON body to MainApi.getGroup, parses the reply into a CompanyArea, and returns it with
 * the caller's Bundle, which is carried through untouched. Errors from all three paths go to
 * onError rather than the inherited failureCall: a skipped send, a HappyException in the check or
 * parse, and a transport failure.
 */
package app.api.requests;

import android.os.Bundle;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import retrofit2.Call;
import retrofit2.Response;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

public abstract class CompanyAreaRequest extends ResponseChecks {

    /**
     * Declares its own onError beside what FailureListener provides; fetchCompanyArea reports
     * errors only through onError.
     */
    public interface CompanyAreaCallback extends FailureListener {
        void onCompanyAreaLoaded(CompanyArea companyArea, Bundle bundle);
        void onError(HappyException e);
    }

    public static void fetchCompanyArea(String requestBody, Bundle bundle, CompanyAreaCallback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, requestBody)) {
            api.getGroup(ApiClient.jsonBody(requestBody)).enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        String responseBody = (String) response.body();
                        CompanyArea data = JsonResponseParser.parseCompanyArea(responseBody);
                        // Runs only after both checkResponse and parseCompanyArea return without
                        // throwing.
                        callback.onCompanyAreaLoaded(data, bundle);
                    } catch (HappyException e) {
                        callback.onError(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable error) {
                    callback.onError(new ConnectionServiceException());
                }
            });
        } else {
            // No request is sent when shouldSkipSession returns false; onError runs before
            // fetchCompanyArea returns.
            callback.onError(new BadRequestException());
        }
    }
}
