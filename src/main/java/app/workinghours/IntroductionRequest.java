/*
 * Loads a ResponseIntroduction by posting the token through WorkingHoursApi.getIntroduction and
 * parsing the String body with JsonResponseParser.parseIntroduction. The call is asynchronous, and
 * its result comes back through IntroductionCallback: onIntroductionLoaded on success, failureCall
 * otherwise. A failed token check reports BadRequestException synchronously, before any request is
 * made.
 */
package app.workinghours;

import app.api2.WorkingHoursApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseIntroduction;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class IntroductionRequest extends ResponseChecks {

    public static void fetchIntroduction(String token, final IntroductionCallback callback) {
        WorkingHoursApi apiService = ApiClient.client().create(
                WorkingHoursApi.class
        );

        // shouldSkipSession(true, token) must return true for getIntroduction to be called.
        boolean skipToken = ApiClient.shouldSkipSession(true, token);
        if (skipToken) {
            apiService.getIntroduction(ApiClient.jsonBody(token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleFailure(Call apiCall, Throwable t) {
                            // The cause in t is discarded in favour of a fresh
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }

                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // A HappyException from this check or from parseIntroduction lands
                                // in the catch below and skips onIntroductionLoaded.
                                checkResponse(response.code());
                                ResponseIntroduction introductionResponse = JsonResponseParser.parseIntroduction((String) response.body());

                                callback.onIntroductionLoaded(introductionResponse);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface IntroductionCallback extends FailureListener {
        void onIntroductionLoaded(ResponseIntroduction introduction);
    }
}
