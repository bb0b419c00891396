/*
 * Posts params to MainApi.addGroup and hands the CompanyArea parsed from the reply to
 * CompanyAreaCallback. A false result from ApiClient.shouldSkipSession(true, params) stops the
 * request and reports BadRequestException synchronously. After enqueue, a rejected status code or
 * any other HappyException from the try block goes to failureCall. A transport failure becomes
 * ConnectionServiceException.
 */
package app.api.requests;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

public abstract class CompanyAreaService extends ResponseChecks {
    public static void fetchCompanyArea(final String params, final CompanyAreaCallback callback) {
        MainApi mainService = ApiClient.client().create(MainApi.class);
        // The check comes before enqueue, so rejected params cost no network call. The error
        // reaches failureCall before this method returns.
        if (!ApiClient.shouldSkipSession(true, params)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        Call call = mainService.addGroup(ApiClient.jsonBody(params));
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    ResponseChecks.checkResponse(response.code());
                    // The body is cast to String before parsing, so the response converter must
                    // produce a String.
                    CompanyArea area = JsonResponseParser.parseCompanyArea((String) response.body());
                    callback.onCompanyAreaLoaded(area);
                } catch (HappyException e) {
                    callback.failureCall(e);
                    return;
                }
            }

            @Override
            public void handleFailure(Call call, Throwable t) {
                // The Throwable t is not passed on.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
    public interface CompanyAreaCallback extends FailureListener {
        void onCompanyAreaLoaded(CompanyArea area);
    }

}
