/*
 * Requests survey detail asynchronously through SurveyApi and reports the result to a
 * SurveyDetailCallback. When ApiClient.shouldSkipSession(true, language) is false, the callback
 * gets a BadRequestException at once and no request is made. Otherwise the response's status code
 * is checked and its body parsed, on the callback thread used by the enqueued call.
 */
package app.survey2;

import com.valtevel.brasarex.dto.response.ResponseSurvey;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import app.api2.SurveyApi;

import app.api3.FailureListener;
import app.api3.ResponseChecks;

public abstract class SurveyDetailFetcher extends ResponseChecks {
    public static void fetchSurveyDetail(String language, String surveyId, SurveyDetailCallback callback) {
        SurveyApi api = ApiClient.client().create(SurveyApi.class);
        if (ApiClient.shouldSkipSession(true, language)) {
            // Only the language goes into the request body; surveyId is not sent.
            api.getAdvancedSurvey(ApiClient.jsonBody(language)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call apiCall, Response apiResponse) {
                    try {
                        // A failing status code throws HappyException before parsing starts, so
                        // the callback never sees a partial result.
                        ResponseChecks.checkResponse(apiResponse.code());
                        ResponseSurvey responseSurvey = JsonResponseParser.parseSurvey((String) apiResponse.body());
                        // The raw body is passed along with the parsed object, and surveyId is
                        // echoed back unchanged.
                        callback.onSurveyDetail(responseSurvey, (String) apiResponse.body(), surveyId);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call apiCall, Throwable th) {
                    // The original Throwable is dropped and replaced by a
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface SurveyDetailCallback extends FailureListener {
        void onSurveyDetail(ResponseSurvey responseSurvey, String body, String surveyId);
    }
}
