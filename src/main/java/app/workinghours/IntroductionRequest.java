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

import lq0.d_2;
import lq0.y_2;

public abstract class IntroductionRequest extends ResponseChecks {

    /**
     * Posts getIntroduction with the token as the JSON body and delivers a ResponseIntroduction.
     */
    public static void fetchIntroduction(String token, final IntroductionCallback callback) {
        WorkingHoursApi apiService = ApiClient.client().b(
                WorkingHoursApi.class
        );

        boolean skipToken = ApiClient.shouldSkipSession(true, token);
        // Sent only if shouldSkipSession returns true; the other branch fails without a network
        // call.
        if (skipToken) {
            apiService.getIntroduction(ApiClient.jsonBody(token))
                    .y0(new RequestLogCallback() {
                        @Override
                        public void handleFailure(d_2 apiCall, Throwable t) {
                            // Any transport error becomes a fresh ConnectionServiceException, and
                            // the cause is not kept.
                            callback.failureCall(new ConnectionServiceException());
                        }

                        @Override
                        public void handleSuccess(d_2 apiCall, y_2 response) {
                            try {
                                // A throw from the check skips parsing and onIntroductionLoaded.
                                checkResponse(response.b());
                                ResponseIntroduction introductionResponse = JsonResponseParser.parseIntroduction((String) response.a());

                                callback.onIntroductionLoaded(introductionResponse);
                            } catch (HappyException e) {
                                // A HappyException from the check or the parser ends here.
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
