/*
 * Fetches the client code for the given JSON and stores the returned client id and client API in
 * the Koin-provided ConfigJavaHelper. It then passes the DTO, the raw body and the caller's
 * pass-through arguments to onClientLoaded. Unlike most loaders here, it sends the request without
 * a shouldSkipSession check. It reports each failure through onError rather than failureCall.
 */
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
import retrofit2.Call;
import retrofit2.Response;
import org.koin.java.KoinJavaComponent;

public abstract class ClientCodeLoader extends ResponseChecks {
    public interface ClientCallback extends FailureListener {
        void onError(HappyException exception);

        void onClientLoaded(ResponseClientCode dto, int clientIdSelected, LoginExitView clientSpinner, String json, boolean isBackpackEnabled);
    }

    /**
     * clientIdSelected, clientSpinner and isBackpackEnabled play no part in the request. They are
     * captured by the anonymous callback and handed back unchanged in onClientLoaded.
     */
    public static void load(final String json, final boolean isBackpackEnabled, final int clientIdSelected, final LoginExitView clientSpinner, final ClientCallback callback) {
        final MainApi service = ApiClient.client().create(MainApi.class);

        final Call call = service.getClientCode(ApiClient.jsonBody(json));
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleFailure(Call apiCall, Throwable throwable) {
                callback.onError(new ConnectionServiceException());
            }

            @Override
            public void handleSuccess(Call apiCall, Response response) {
                try {
                    checkResponse(response.code());
                    final ResponseClientCode dto = JsonResponseParser.parseClientCode((String) response.body());

                    // Both values are saved before onClientLoaded runs, so the listener already
                    // sees the new current client and client API. String.valueOf turns the client
                    // id into text before it is stored.
                    final ConfigJavaHelper configJavaHelper = KoinJavaComponent.get(ConfigJavaHelper.class);
                    configJavaHelper.saveCurrentClient(String.valueOf(dto.getClientId()));
                    configJavaHelper.saveClientApi(dto.getClientApi());

                    callback.onClientLoaded(dto, clientIdSelected, clientSpinner, (String) response.body(), isBackpackEnabled);
                } catch (HappyException exception) {
                    callback.onError(exception);
                }
            }
        });

    }
}
