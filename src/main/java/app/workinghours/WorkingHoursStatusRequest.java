/*
 * Posts the token through WorkingHoursApi.addInterval and reports the reply, parsed by
 * parseWorkingHoursStatus into a ResponseWorkingHoursStatus, through StatusCallback. The call is
 * asynchronous; a refused token is the one outcome reported before the method returns. Network
 * failures and HappyExceptions both go to failureCall, so onWorkingHoursStatus runs only after the
 * status check and the parse succeed.
 */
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

import retrofit2.Call;
import retrofit2.Response;

public abstract class WorkingHoursStatusRequest extends ResponseChecks {

    public static void fetchWorkingHoursStatus(String token, final StatusCallback callback) {
        WorkingHoursApi apiService = ApiClient.client().create(
                WorkingHoursApi.class
        );

        // shouldSkipSession(true, token) must be true for the request to be sent; otherwise
        // BadRequestException goes to failureCall.
        boolean skipToken = ApiClient.shouldSkipSession(true, token);
        if (skipToken) {
            apiService.addInterval(ApiClient.jsonBody(token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleFailure(Call apiCall, Throwable t) {
                            callback.failureCall(new ConnectionServiceException());
                        }

                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // This is the same checkResponse inherited from ResponseChecks,
                                // here written with the class name.
                                ResponseChecks.checkResponse(response.code());
                                ResponseWorkingHoursStatus statusResponse = JsonResponseParser
                                        .parseWorkingHoursStatus((String) response.body());

                                callback.onWorkingHoursStatus(statusResponse);
                            } catch (HappyException e) {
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
