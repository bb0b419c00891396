package app.invite2;

import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.api2.MainApi;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import lq0.d_2;
import lq0.y_2;

public abstract class CreateUserService extends ResponseChecks {

    public static void createUser(String url, final CreateUserCallback callback) {
        MainApi api = ApiClient.client().b(MainApi.class);
        d_2 request = api.createUsers(ApiClient.jsonBody(url));

        request.y0(new RequestLogCallback() {
            @Override
            public void handleSuccess(d_2 apiCall, y_2 response) {
                try {
                    checkResponse(response.b());

                    JsonResponseParser.parseBaseDto((String) response.a());

                    callback.onSuccess();
                } catch (HappyException e) {
                    callback.onError(e);
                }
            }

            @Override
            public void handleFailure(d_2 apiCall, Throwable t) {
                callback.onError(new ConnectionServiceException());
            }
        });
    }

    public interface CreateUserCallback extends FailureListener {

        void onSuccess();

        void onError(HappyException e);
    }
}
