/*
 * Sends the user JSON to the add-skill endpoint and reports the resulting profile through
 * ProfileCallback.addSkillSuccess. request gates the call on ApiClient.shouldSkipSession, and a
 * false result yields BadRequestException on failureCall with nothing sent. On an HTTP answer the
 * status is checked first, then the String body is parsed into a ResponseProfile. A HappyException
 * from either step, or a transport failure converted to ConnectionServiceException, also reaches
 * failureCall.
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

/**
 * Clase encargada para los llamados de perfil
 */

public abstract class ProfileRequest extends ResponseChecks {
    public static void request(String user, final ProfileCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        // Evaluated on the calling thread, so a refusal reaches the callback before request
        // returns.
        if (ApiClient.shouldSkipSession(true,user)) {
            service.addSkill(ApiClient.jsonBody(user)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        final ResponseProfile body = JsonResponseParser.parseProfile((String) response.body());
                        callback.addSkillSuccess(body);

                    }catch(HappyException exc){
                        callback.failureCall(exc);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ProfileCallback extends FailureListener {
        /**
         * Called only after both the status check and parsing succeeded.
         */
        void addSkillSuccess(ResponseProfile response);
    }
}
