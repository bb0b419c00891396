package app.survey2;

import com.valtevel.brasarex.dto.response.ResponseSendSurvey;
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

/**
 * Posts a survey submission for the given language and gives the parsed ResponseSendSurvey to a
 * SurveySendCallback. When ApiClient.shouldSkipSession(true, language) is false, nothing is sent
 * and failureCall gets a BadRequestException. A bad status code or parse error becomes a
 * HappyException, and a transport failure becomes a ConnectionServiceException, both through
 * failureCall.
 */
public abstract class SurveySender extends ResponseChecks {
    public static void sendSurvey(String language, SurveySendCallback callback) {
        SurveyApi api = ApiClient.client().create(SurveyApi.class);
        if (ApiClient.shouldSkipSession(true, language)) {
            api.addSurvey(ApiClient.jsonBody(language)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call apiCall, Response apiResponse) {
                    try {
                        ResponseChecks.checkResponse(apiResponse.code());
                        // parseDtoAs takes both the target class and a fresh instance, and its
                        // result is cast back to ResponseSendSurvey.
                        ResponseSendSurvey responseSendSurvey = (ResponseSendSurvey) JsonResponseParser.parseDtoAs(ResponseSendSurvey.class, new ResponseSendSurvey(), (String) apiResponse.body());
                        // Only the parsed DTO reaches the callback; the raw body is not passed on
                        // here.
                        callback.onSurveySent(responseSendSurvey);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call apiCall, Throwable th) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface SurveySendCallback extends FailureListener {
        void onSurveySent(ResponseSendSurvey responseSendSurvey);
    }
}
