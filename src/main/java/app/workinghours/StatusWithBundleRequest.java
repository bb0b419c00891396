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

import lq0.d_2;
import lq0.y_2;

public abstract class StatusWithBundleRequest extends ResponseChecks {

    public static void fetchStatusWithBundle(String token, final Bundle bundle, final StatusWithBundleCallback callback) {
        // Built through ResponseChecks.createService with false, not through
        // ApiClient.client().b() like the other requests.
        WorkingHoursApi apiService = (WorkingHoursApi) ResponseChecks.createService(
                ApiClient.client(), WorkingHoursApi.class, false
        );

        boolean skipToken = ApiClient.shouldSkipSession(true, token);
        // A false result sends nothing and reports BadRequestException through failureCall, not
        // onStatusError.
        if (skipToken) {
            apiService.getWorkingHoursStatus(ApiClient.jsonBody(token))
                    .y0(new RequestLogCallback() {
                        @Override
                        public void handleFailure(d_2 apiCall, Throwable t) {
                            // Network and response errors use onStatusError, so callers must
                            // handle both error paths.
                            callback.onStatusError(new ConnectionServiceException());
                        }

                        @Override
                        public void handleSuccess(d_2 apiCall, y_2 response) {
                            try {
                                checkResponse(response.b());
                                ResponseWorkingHoursStatus statusResponse = JsonResponseParser.parseWorkingHoursStatus((String) response.a());
                                // The bundle is passed back unchanged with the parsed status.
                                callback.onStatusWithBundleLoaded(statusResponse, bundle);
                            } catch (HappyException e) {
                                callback.onStatusError(e);
                            }
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    /**
     * Implementers need onStatusError as well as failureCall, since this request uses both.
     */
    public interface StatusWithBundleCallback extends FailureListener {
        void onStatusWithBundleLoaded(ResponseWorkingHoursStatus status, Bundle bundle);
        void onStatusError(HappyException e);
    }
}
