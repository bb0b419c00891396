/*
 * Both methods follow the same path: a ProcessApi is created from ApiClient's client, the JSON is
 * gated by ApiClient.shouldSkipSession(true, json), and the call is enqueued asynchronously. A
 * reply has its status code checked before its body is cast to String and parsed. A HappyException
 * from those steps, a transport failure or a rejected gate each end in the listener's failureCall.
 * The args Bundle is handed back as given with a parsed reply.
 */
package status;

import android.os.Bundle;

import app.api2.ProcessApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseProcessUser;
import com.valtevel.brasarex.dto.response.ResponseWallProcess;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

// The process wall's requests: a category's processes, and a process started for the user. The
// request args travel back with the parsed reply.
public abstract class ProcessRequests extends ResponseChecks {

    /**
     * Besides the parsed wall, this listener gets the raw body string the wall was parsed from.
     */
    public interface ResponseListener extends FailureListener {
        void onWallResponse(ResponseWallProcess response, Bundle args, String raw);
    }

    public interface ProcessListener extends FailureListener {
        void onProcessResponse(ResponseProcessUser response, Bundle args);
    }

    /**
     * A body without a session fails at once with BadRequestException, with nothing sent.
     */
    public static void request(String json, final Bundle args, final ResponseListener listener) {
        ProcessApi api = ApiClient.client().create(ProcessApi.class);
        // When the gate returns false nothing is enqueued, and the BadRequestException reaches the
        // listener synchronously, before this method returns.
        if (ApiClient.shouldSkipSession(true, json)) {
            api.listProcesses(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        // The cast needs ProcessApi's call to yield a String body; the same string
                        // is both parsed and passed on as raw.
                        String body = (String) response.body();
                        listener.onWallResponse(JsonResponseParser.parseWallProcess(body), args, body);
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable t) {
                    // The Throwable is not passed on, so every transport failure looks the same to
                    // the listener.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

    public static void requestProcess(String json, final Bundle args, final ProcessListener listener) {
        ProcessApi api = ApiClient.client().create(ProcessApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            api.setProcessUser(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        String body = (String) response.body();
                        // Unlike request, this path parses with parseAs into ResponseProcessUser
                        // and passes no raw body.
                        listener.onProcessResponse((ResponseProcessUser) JsonResponseParser.parseAs(body, ResponseProcessUser.class), args);
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }
}
