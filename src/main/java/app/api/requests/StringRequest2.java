package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import lq0.d_2;
import lq0.y_2;

public abstract class StringRequest2 extends ResponseChecks {
    public interface StringCallback extends FailureListener {
        void onStringLoaded (String response);
    }

    /**
     * The url is passed as is, without jsonBody or a session check, so a request is always made.
     */
    public static void request(String url, final StringCallback callback) {
        MainApi service = ApiClient.client().b(MainApi.class);
        service.fetchByUrl(url).y0(new RequestLogCallback() {
            @Override
            public void handleSuccess(d_2 call, y_2 response) {
                try {
                    checkResponse(response.b());
                    // The value is passed on without parsing; only checkResponse can turn this
                    // into a failure.
                    callback.onStringLoaded((String) response.a());
                }catch(HappyException exc){
                    callback.failureCall(exc);
                }
            }

            @Override
            public void handleFailure(d_2 call, Throwable throwable) {
                // The throwable is discarded and replaced by a new ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
