package app.network;

import android.os.Bundle;

import app.api2.ProcessApi;
import com.valtevel.brasarex.dto.response.ResponseDetailProcess;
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

// Fetches a process's detail; the request params travel back with the parsed detail and the raw reply.
public abstract class UserInfoAction extends ResponseChecks {

    public interface Callback extends FailureListener {
        void onSuccess(ResponseDetailProcess dto, Bundle params, String raw);
    }

    /**
     * A body without a session fails at once with BadRequestException, with nothing sent.
     */
    public static void request(String json, final Bundle params, final Callback callback) {
        ProcessApi api = ApiClient.client().create(ProcessApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            api.getProcessDetail(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        String body = (String) response.body();
                        callback.onSuccess(JsonResponseParser.parseDetailProcess(body), params, body);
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
