/*
 * Sends a startSurvey request for the given language without waiting on its result. The callback
 * is used only when ApiClient.shouldSkipSession(true, language) is false, in which case it gets a
 * BadRequestException and nothing is sent.
 */
package app.survey2;

import com.valtevel.brasarex.utils.exceptions.BadRequestException;

import retrofit2.Call;
import retrofit2.Response;

import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import app.api2.SurveyApi;

import app.api3.FailureListener;
import app.api3.ResponseChecks;

public abstract class SurveyDismisser extends ResponseChecks {
    public static void dismissSurvey(String language, DismissCallback callback) {
        SurveyApi api = ApiClient.client().create(SurveyApi.class);
        if (ApiClient.shouldSkipSession(true, language)) {
            api.startSurvey(ApiClient.jsonBody(language)).enqueue(new RequestLogCallback() {
                // Both handlers are empty, so the server's status and any transport failure never
                // reach the callback.
                @Override
                public void handleSuccess(Call apiCall, Response apiResponse) {
                }

                @Override
                public void handleFailure(Call apiCall, Throwable th) {
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface DismissCallback extends FailureListener {
    }
}
