/*
 * Gets a ResponseWorkingHoursStatus from WorkingHoursApi.getWorkingHoursStatus and hands it,
 * together with the caller's untouched Bundle, to a StatusWithBundleCallback. Errors after the
 * request is sent go to onStatusError; these are transport failures and HappyExceptions from
 * checkResponse or parsing. A failed token check goes to the inherited failureCall instead.
 * Implementers therefore need both error methods to see every failure.
 */
package app.workinghours;

import android.os.Bundle;

import app.api2.WorkingHoursApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class StatusWithBundleRequest extends ResponseChecks {

    public static void fetchStatusWithBundle(String token, final Bundle bundle, final StatusWithBundleCallback callback) {
        // Built through ResponseChecks.createService with false, not through
        // ApiClient.client().create() like the other requests.
        WorkingHoursApi apiService = (WorkingHoursApi) ResponseChecks.getService(
                ApiClient.client(), WorkingHoursApi.class, false
        );

        // Only a true result from shouldSkipSession(true, token) lets the request be enqueued.
        boolean skipToken = ApiClient.shouldSkipSession(true, token);
        if (skipToken) {
            apiService.getWorkingHoursStatus(ApiClient.jsonBody(token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleFailure(Call apiCall, Throwable t) {
                            // Unlike the token branch below, a transport failure is reported
                            // through onStatusError.
                            callback.onStatusError(new ConnectionServiceException());
                        }

                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                checkResponse(response.code());
                                ResponseWorkingHoursStatus statusResponse = JsonResponseParser.parseWorkingHoursStatus((String) response.body());
                                callback.onStatusWithBundleLoaded(statusResponse, bundle);
                            } catch (HappyException e) {
                                callback.onStatusError(e);
                            }
                        }
                    });
        } else {
            // This branch runs synchronously and uses failureCall from FailureListener, not
            // onStatusError.
            callback.failureCall(new BadRequestException());
        }
    }

    public interface StatusWithBundleCallback extends FailureListener {
        void onStatusWithBundleLoaded(ResponseWorkingHoursStatus status, Bundle bundle);
        /**
         * Receives a ConnectionServiceException or the caught HappyException. The refused-token
         * case never arrives here.
         */
        void onStatusError(HappyException e);
    }
}
