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
import lq0.d_2;
import lq0.y_2;

public abstract class SkillsCall extends ResponseChecks {

    public static void fetch(String params, SkillsCallback callback) {
        MainApi mainApi = (MainApi) ApiClient.client().b(MainApi.class);

        // If shouldSkipSession(true, params) is false, failureCall gets BadRequestException inside
        // fetch and no request is made.
        if (ApiClient.shouldSkipSession(true, params)) {
            final d_2 apiCall = mainApi.getSkills(ApiClient.jsonBody(params));

            apiCall.y0(new RequestLogCallback() {
                @Override
                public void handleFailure(d_2 call, Throwable t) {
                    // The Throwable is not passed on.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(d_2 call, y_2 apiResponse) {
                    try {
                        ResponseChecks.checkResponse(apiResponse.b());

                        // The parsed result is dropped; the call only lets a HappyException stop
                        // skillsSuccess.
                        JsonResponseParser.parseSkills((String) apiResponse.a());

                        // Only the raw body string reaches the caller, not the parsed form.
                        callback.skillsSuccess((String) apiResponse.a());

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
