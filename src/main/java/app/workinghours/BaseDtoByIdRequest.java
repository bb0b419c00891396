/*
 * Sends the token as a JSON body through WorkingHoursApi.addPlannedIntervals and delivers a parsed
 * BaseDto to a BaseDtoByIdCallback. The call is enqueued, so the result arrives later through
 * RequestLogCallback's handleSuccess or handleFailure. The only synchronous outcome is the
 * BadRequestException given when the token check fails.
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

public abstract class BaseDtoByIdRequest extends ResponseChecks {

    public static void fetchBaseDtoById(String token, final BaseDtoByIdCallback callback) {
        WorkingHoursApi apiService = ApiClient.client().create(
                WorkingHoursApi.class
        );

        // A true result from shouldSkipSession(true, token) is what lets the request go out.
        boolean skipToken = ApiClient.shouldSkipSession(true, token);
        if (skipToken) {
            apiService.addPlannedIntervals(ApiClient.jsonBody(token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleFailure(Call apiCall, Throwable t) {
                            // Any transport error, whatever its cause, reaches the caller as a new
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }

                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // A HappyException thrown by the status check or by parseBaseDto
                                // is routed to failureCall. onBaseDtoByIdLoaded runs only after
                                // both succeed.
                                checkResponse(response.code());
                                String jsonResponse = (String) response.body();
                                BaseDto baseDtoResponse = JsonResponseParser.parseBaseDto(jsonResponse);

                                callback.onBaseDtoByIdLoaded(baseDtoResponse);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface BaseDtoByIdCallback extends FailureListener {
        void onBaseDtoByIdLoaded(BaseDto response);
    }
}
