package app.network;

import app.api2.ProcessApi;
import com.valtevel.brasarex.dto.BaseDto;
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

// Reports a process's step (action) as done and returns the parsed result.
public abstract class ServiceCall extends ResponseChecks {

    public interface Callback extends FailureListener {
        void onResult(BaseDto baseDto);
    }

    /**
     * A body without a session fails at once with BadRequestException, with nothing sent.
     */
    public static void request(String json, final Callback callback) {
        ProcessApi api = ApiClient.client().create(ProcessApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            api.finishAction(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        String body = (String) response.body();
                        callback.onResult(JsonResponseParser.parseBaseDto(body));
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
