/*
 * Registers a user by posting the user JSON and returns the parsed BaseDto through
 * BaseDtoCallback. Unlike the session-gated requests, request enqueues the call unconditionally,
 * so there is no BadRequestException path. An HTTP answer is status-checked and parsed. A
 * HappyException from either step goes to failureCall, as does a transport failure mapped to
 * ConnectionServiceException.
 */
package app.api.requests;

import com.valtevel.brasarex.dto.BaseDto;
import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class RegisterUserRequest extends ResponseChecks {

    public static void request(String user, final BaseDtoCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        service.register(ApiClient.jsonBody(user)).enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    // onBaseDtoLoaded runs only if this check and the parse below both complete
                    // without a HappyException.
                    checkResponse(response.code());
                    final BaseDto body = JsonResponseParser.parseBaseDto((String) response.body());
                    callback.onBaseDtoLoaded(body);
                }catch(HappyException exc){
                    callback.failureCall(exc);
                }
            }

            @Override
            public void handleFailure(Call call, Throwable throwable) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    public interface BaseDtoCallback extends FailureListener {
        void onBaseDtoLoaded(BaseDto response);
    }
}
