package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.login.view.LoginExitView;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.melnenix.core.config.domain.ConfigJavaHelper;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import lq0.d_2;
import lq0.y_2;
import org.koin.java.KoinJavaComponent;

public abstract class ClientCodeLoader extends ResponseChecks {
    public interface ClientCallback extends FailureListener {
        void onError(HappyException exception);

        void onClientLoaded(ResponseClientCode dto, int clientIdSelected, LoginExitView clientSpinner, String json, boolean isBackpackEnabled);
    }

    /**
     * No shouldSkipSession check; the request is always sent. clientIdSelected, clientSpinner and
     * isBackpackEnabled are passed back untouched.
     */
    public static void load(final String json, final boolean isBackpackEnabled, final int clientIdSelected, final LoginExitView clientSpinner, final ClientCallback callback) {
        final MainApi service = ApiClient.client().b(MainApi.class);

        final d_2 call = service.getClientCode(ApiClient.jsonBody(json));
        call.y0(new RequestLogCallback() {
            @Override
            public void handleFailure(d_2 apiCall, Throwable throwable) {
                callback.onError(new ConnectionServiceException());
            }

            @Override
            public void handleSuccess(d_2 apiCall, y_2 response) {
                try {
                    checkResponse(response.b());
                    final ResponseClientCode dto = JsonResponseParser.parseClientCode((String) response.a());

                    // The client id and client api are stored before onClientLoaded runs.
                    final ConfigJavaHelper configJavaHelper = KoinJavaComponent.get(ConfigJavaHelper.class);
                    // Stored as a string: a client id of 42 is saved as "42".
                    configJavaHelper.saveCurrentClient(String.valueOf(dto.getClientId()));
                    configJavaHelper.saveClientApi(dto.getClientApi());

                    callback.onClientLoaded(dto, clientIdSelected, clientSpinner, (String) response.a(), isBackpackEnabled);
                } catch (HappyException exception) {
                    // Errors, transport ones included, go to onError; nothing is saved when checks
                    // or parsing fail.
                    callback.onError(exception);
                }
            }
        });

    }
}
