/*
 * Sends a JSON body to MainApi.getPushSettings. Once the reply passes the status check and the
 * parse, it stores the token held in the caller's Bundle under "current_token" through
 * ConfigJavaHelper. The save happens only on success, and always before onTokenSaved runs. On any
 * error failureCall runs instead and nothing is saved.
 */
package app.api.requests;

import android.os.Bundle;

import com.melnenix.core.config.domain.ConfigJavaHelper;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import org.koin.java.KoinJavaComponent;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import retrofit2.Call;
import retrofit2.Response;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

public abstract class FcmTokenRequest extends ResponseChecks {

    public interface FcmTokenCallback extends FailureListener {
        void onTokenSaved(Bundle bundle);
    }

    public static void fetchWithToken(String requestBody, Bundle bundle, FcmTokenCallback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, requestBody)) {
            api.getPushSettings(ApiClient.jsonBody(requestBody)).enqueue(new RequestLogCallback() {
                @Override public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        String responseBody = (String) response.body();
                        // The parsed result is not kept; if parsing throws a HappyException, the
                        // token is not saved and failureCall runs instead.
                        JsonResponseParser.parseBaseDto(responseBody);
                        handleToken(bundle);
                        callback.onTokenSaved(bundle);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
                @Override public void handleFailure(Call call, Throwable error) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    static void handleToken(Bundle bundle) {
        saveFcmToken(bundle);
    }

    private static void saveFcmToken(Bundle bundle) {
        // getString returns null when the key is missing, so a Bundle without "current_token"
        // leaves the stored token untouched.
        String token = bundle.getString("current_token");
        if (token != null) {
            // ConfigJavaHelper is looked up from Koin on each save rather than held in a field.
            ConfigJavaHelper config = KoinJavaComponent.get(ConfigJavaHelper.class);
            config.saveFCMToken(token);
        }
    }
}
