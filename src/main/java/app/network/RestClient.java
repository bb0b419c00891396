package app.network;

import app.api2.UrlApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

// Reads a whole JSON document from a URL outside the company's routes (an OpenID provider's
// user info) and hands it back as an object of the asked class.
public abstract class RestClient extends ResponseChecks {

    public interface ResponseListener extends FailureListener {
        void successCall(Object data);
    }

    /**
     * The authorization value goes as it is in the Authorization header.
     */
    public static void requestWithAuthorization(String url, String authorization, final Class type, final ResponseListener listener) {
        UrlApi api = ApiClient.client().create(UrlApi.class);
        api.fetchUrl(url, authorization).enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    checkResponse(response.code());
                    listener.successCall(JsonResponseParser.parseAs((String) response.body(), type));
                } catch (HappyException e) {
                    listener.failureCall(e);
                }
            }

            @Override
            public void handleFailure(Call call, Throwable t) {
                listener.failureCall(new ConnectionServiceException());
            }
        });
    }
}
