package app.workinghours;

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

public abstract class WorkingHoursStatusRequest extends ResponseChecks {

    /**
     * Posts addInterval with the token as the JSON body; results and errors both arrive through
     * callback.
     */
    public static void fetchWorkingHoursStatus(String token, final StatusCallback callback) {
        WorkingHoursApi apiService = ApiClient.client().b(
                WorkingHoursApi.class
        );

        boolean skipToken = ApiClient.shouldSkipSession(true, token);
        // The call is made only when shouldSkipSession returns true. Otherwise BadRequestException
        // is reported synchronously.
        if (skipToken) {
            apiService.addInterval(ApiClient.jsonBody(token))
                    .y0(new RequestLogCallback() {
                        @Override
                        public void handleFailure(d_2 apiCall, Throwable t) {
                            // The transport Throwable is dropped; callers only see a
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }

                        @Override
                        public void handleSuccess(d_2 apiCall, y_2 response) {
                            try {
                                // If checkResponse throws, parsing and onWorkingHoursStatus are
                                // skipped.
                                ResponseChecks.checkResponse(response.b());
                                ResponseWorkingHoursStatus statusResponse = JsonResponseParser
                                        .parseWorkingHoursStatus((String) response.a());

                                callback.onWorkingHoursStatus(statusResponse);
                            } catch (HappyException e) {
                                // A HappyException from either the check or the parse becomes a
                                // failure callback.
                                callback.failureCall(e);
                            }
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface StatusCallback extends FailureListener {
        void onWorkingHoursStatus(ResponseWorkingHoursStatus status);
    }
}
