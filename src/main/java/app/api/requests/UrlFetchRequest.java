/*
 * Fetches an arbitrary URL through the shared API client and returns the body text unparsed. There
 * is no session gate and no JSON wrapping: the url string goes straight to fetchByUrl. A
 * HappyException from the status check or a transport failure ends in failureCall.
 */
package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class UrlFetchRequest extends ResponseChecks {
    public interface StringCallback extends FailureListener {
        void onStringLoaded (String response);
    }

    public static void request(String url, final StringCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);
        service.fetchByUrl(url).enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    checkResponse(response.code());
                    // The body is handed over as-is, so callers do any parsing.
                    callback.onStringLoaded((String) response.body());
                }catch(HappyException exc){
                    callback.failureCall(exc);
                }
            }

            @Override
            public void handleFailure(Call call, Throwable throwable) {
                // Transport errors are reported as a new ConnectionServiceException without the
                // original Throwable.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
