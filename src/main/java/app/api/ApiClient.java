package app.api;

import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.ExternalContentApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the server that the user opened an external content (ExternalContentApi.logVisit).
 */
public abstract class ApiClient extends ResponseChecks {

    public interface ApiCallback extends FailureListener {
        void onFinished();
    }

    public static void execute(String json, ApiCallback callback) {
        ExternalContentApi service = app.network.http.ApiClient.client().create(ExternalContentApi.class);
        Call call = service.logVisit(app.network.http.ApiClient.jsonBody(json));
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    ResponseChecks.checkResponse(response.code());
                    callback.onFinished();
                } catch (HappyException e) {
                    callback.failureCall(e);
                }
            }

            @Override
            public void handleFailure(Call call, Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
