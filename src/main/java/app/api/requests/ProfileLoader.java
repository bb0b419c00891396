/*
 * Sends a remove-skill request built from the given JSON and passes the profile parsed from the
 * response to removeSkillSuccess. When ApiClient.shouldSkipSession(true, json) is false, the
 * request is skipped and failureCall gets a BadRequestException. Transport failures become
 * ConnectionServiceException. Any HappyException from checking or parsing is forwarded unchanged,
 * also through failureCall.
 */
package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class ProfileLoader extends ResponseChecks {
    public interface ProfileCallback extends FailureListener {
        /**
         * The listener receives the ResponseProfile parsed from the removal response itself, not
         * from a separate profile request.
         */
        void removeSkillSuccess(ResponseProfile dto);
    }

    public static void load(final String json, final ProfileCallback callback) {
        final MainApi service = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            final Call call = service.removeSkill(ApiClient.jsonBody(json));
            call.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        checkResponse(response.code());
                        // The body is cast to String before parsing, which relies on the call's
                        // converter producing String bodies.
                        final ResponseProfile dto = JsonResponseParser.parseProfile((String) response.body());
                        callback.removeSkillSuccess(dto);
                    } catch (HappyException exception) {
                        callback.failureCall(exception);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
