/*
 * Calls WorkingHoursApi.resetTimeslots with the token as a JSON body and passes the resulting
 * WorkingHoursConfig to onConfigSecondLoaded. The request runs asynchronously through enqueue. A
 * network failure and a HappyException from checking or parsing the reply both end in failureCall.
 * If the token check fails, the callback gets a BadRequestException immediately.
 */
package app.workinghours;

import app.api2.WorkingHoursApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.beans.WorkingHoursConfig;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ResetTimeslotsRequest extends ResponseChecks {

    public static void fetchConfigSecond(String token, final ConfigSecondCallback callback) {
        WorkingHoursApi apiService = ApiClient.client().create(
                WorkingHoursApi.class
        );

        // The request is enqueued only when shouldSkipSession(true, token) yields true.
        boolean skipToken = ApiClient.shouldSkipSession(true, token);
        if (skipToken) {
            apiService.resetTimeslots(ApiClient.jsonBody(token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleFailure(Call apiCall, Throwable t) {
                            // The original Throwable is dropped here.
                            callback.failureCall(new ConnectionServiceException());
                        }

                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // checkResponse runs on the status code first, so a HappyException
                                // it throws stops parsing, and onConfigSecondLoaded is not called.
                                checkResponse(response.code());
                                String jsonResponse = (String) response.body();
                                WorkingHoursConfig configResponse = JsonResponseParser.parseWorkingHoursConfig(jsonResponse);

                                callback.onConfigSecondLoaded(configResponse);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ConfigSecondCallback extends FailureListener {
        void onConfigSecondLoaded(WorkingHoursConfig config);
    }
}
