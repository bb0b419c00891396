/*
 * Posts params as JSON to MainApi.getSkills and, on success, gives the raw body string to
 * SkillsCallback.skillsSuccess. The request is made only when ApiClient.shouldSkipSession(true,
 * params) is true. Otherwise failureCall gets a BadRequestException synchronously. The body is
 * parsed with parseSkills only to validate it. The callback receives the unparsed JSON, so it must
 * parse it again if it needs objects.
 */
package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class SkillsCall extends ResponseChecks {

    public static void fetch(String params, SkillsCallback callback) {
        MainApi mainApi = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, params)) {
            final Call apiCall = mainApi.getSkills(ApiClient.jsonBody(params));

            apiCall.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call call, Throwable t) {
                    // The Throwable is discarded; callers only see a ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        ResponseChecks.checkResponse(apiResponse.code());

                        // The parsed result is dropped. A HappyException here sends control to
                        // failureCall so that skillsSuccess never sees a body the parser rejected.
                        JsonResponseParser.parseSkills((String) apiResponse.body());

                        callback.skillsSuccess((String) apiResponse.body());

                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface SkillsCallback extends FailureListener {
        void skillsSuccess(String json);
    }
}
