/*
 * Wraps the token with ApiClient.jsonBody, posts it through WorkingHoursApi.addWorkingHoursMood
 * and returns the outcome through a BaseDtoCallback. Success means the status code passed
 * checkResponse and the String body parsed into a BaseDto. Failures are reported through
 * failureCall with BadRequestException, ConnectionServiceException or the caught HappyException.
 */
package app.workinghours;

import app.api2.WorkingHoursApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseDtoRequest extends ResponseChecks {

    public static void fetchBaseDto(String token, final BaseDtoCallback callback) {
        WorkingHoursApi apiService = ApiClient.client().create(
                WorkingHoursApi.class
        );

        // When shouldSkipSession(true, token) is false, the request is never enqueued and the
        // caller is told at once.
        boolean skipToken = ApiClient.shouldSkipSession(true, token);
        if (skipToken) {
            apiService.addWorkingHoursMood(ApiClient.jsonBody(token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleFailure(Call apiCall, Throwable t) {
                            callback.failureCall(new ConnectionServiceException());
                        }

                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // The body is cast to String before parsing. A HappyException from
                                // the check or from parseBaseDto sends control to failureCall
                                // instead of onBaseDtoLoaded.
                                checkResponse(response.code());
                                String jsonResponse = (String) response.body();
                                BaseDto baseDtoResponse = JsonResponseParser.parseBaseDto(jsonResponse);

                                callback.onBaseDtoLoaded(baseDtoResponse);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface BaseDtoCallback extends FailureListener {
        void onBaseDtoLoaded(BaseDto response);
    }
}
