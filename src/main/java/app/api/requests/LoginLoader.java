/*
 * Performs the login request. When the response passes checkResponse, it parses it into a
 * ResponseLogin, schedules the settings it carries to be saved, and then calls onLoginSuccess with
 * the DTO and the raw body. The save is handed to a TaskRunner as a Runnable, so when it finishes
 * relative to onLoginSuccess depends on that runner. Each failure, whether transport or
 * HappyException, goes to onLoginError along with the caller's Bundle.
 */
package app.api.requests;

import android.os.Bundle;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.NetworkFlags;
import app.network.http.RequestLogCallback;
import com.melnenix.core.config.domain.ConfigJavaHelper;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;
import mappers.ConfigMapper;
import org.koin.java.KoinJavaComponent;
import app.tasks.TaskRunner;

public abstract class LoginLoader extends ResponseChecks {
    public interface LoginCallback extends FailureListener {
        void onLoginSuccess(ResponseLogin dto, String json);

        void onLoginError(HappyException exception, Bundle extras);
    }

    public static void load(final String json, final Bundle extras, final LoginCallback callback) {
        // Unlike the other loaders, the service is built through ResponseChecks.getService with
        // NetworkFlags.loggingEnabled. No shouldSkipSession check is made before sending.
        final MainApi service = (MainApi) ResponseChecks.getService(
                ApiClient.client(),
                MainApi.class,
                NetworkFlags.loggingEnabled);

        final Call call = service.login(ApiClient.jsonBody(json));
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call apiCall, Response response) {
                try {
                    checkResponse(response.code());
                    ResponseLogin dto = JsonResponseParser.parseLogin((String) response.body());
                    applyLogin(json, dto);
                    callback.onLoginSuccess(dto, (String) response.body());
                } catch (HappyException exception) {
                    callback.onLoginError(exception, extras);
                }
            }

            @Override
            public void handleFailure(Call apiCall, Throwable throwable) {
                callback.onLoginError(new ConnectionServiceException(), extras);
            }
        });
    }

    /**
     * Package-private entry that only forwards to saveSettings; a null dto is accepted and results
     * in nothing being saved.
     */
    static void applyLogin(final String json, final ResponseLogin dto) {
        saveSettings(json, dto);
    }

    // Stores language, version, user, client, session and app config taken from the login
    private static void saveSettings(final String json, final ResponseLogin dto) {
        if (dto == null) {
            return;
        }

        // Idiom and version come from the request JSON, and each is saved only when readParam
        // returns non-null. Every other value comes from the DTO, whose company must be non-null
        // for the later lines.
        final Runnable runnable = () -> {
            final ConfigJavaHelper context = KoinJavaComponent.get(ConfigJavaHelper.class);
            final String idiom = UrlBuilder.readParam("idiom", json);
            if (idiom != null) {
                context.saveCurrentLanguage(idiom);
            }

            final String version = UrlBuilder.readParam("version", json);
            if (version != null) {
                context.saveCurrentVersion(version);
            }

            context.saveCurrentUser(dto.getId());
            // Languages and app config are passed through ConfigMapper before saving, so the
            // stored form is the mapped one rather than the DTO's own.
            context.saveLanguages(ConfigMapper.mapLanguages(dto.getCompany().getLanguages()));
            context.saveCurrentClient(dto.getCompany().getId());
            context.saveSessionId(dto.getSessionId());
            context.saveConfigApp(ConfigMapper.mapConfigApp(dto.getConfig()));
        };

        final TaskRunner runner = new TaskRunner();
        runner.execute(runnable);
    }

}
