/*
 * Posts the token through WorkingHoursApi.removeTimeslot and reports the WorkingHoursConfig parsed
 * from the reply to a ConfigAltCallback. The response's status is checked with checkResponse, then
 * its body is cast to String and read by parseWorkingHoursConfig. A failed token check, a
 * transport failure and a caught HappyException all end in failureCall, with BadRequestException,
 * ConnectionServiceException and the HappyException itself respectively.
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

public abstract class RemoveTimeslotRequest extends ResponseChecks {

    public static void fetchConfigAlt(String token, final ConfigAltCallback callback) {
        WorkingHoursApi apiService = ApiClient.client().create(
                WorkingHoursApi.class
        );

        // If shouldSkipSession(true, token) returns false, no request is made and failureCall runs
        // before fetchConfigAlt returns.
        boolean skipToken = ApiClient.shouldSkipSession(true, token);
        if (skipToken) {
            apiService.removeTimeslot(ApiClient.jsonBody(token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleFailure(Call apiCall, Throwable t) {
                            callback.failureCall(new ConnectionServiceException());
                        }

                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // Parsing only starts once the status check has not thrown.
                                checkResponse(response.code());
                                String jsonResponse = (String) response.body();
                                WorkingHoursConfig configResponse = JsonResponseParser.parseWorkingHoursConfig(jsonResponse);

                                callback.onConfigAltLoaded(configResponse);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ConfigAltCallback extends FailureListener {
        void onConfigAltLoaded(WorkingHoursConfig config);
    }
}
