/*
 * Fetches the what's-up data for the given JSON and passes the parsed ResponseWhatsup, the
 * caller's Bundle and the raw response body to onWhatsupLoaded. The other loaders that check
 * shouldSkipSession report a false result through failureCall, but here it goes to onError. This
 * code never invokes the listener's failureCall.
 */
package app.api.requests;

import android.os.Bundle;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class WhatsupLoader extends ResponseChecks {
    public interface WhatsupCallback extends FailureListener {
        void onWhatsupLoaded(ResponseWhatsup dto, Bundle extras, String json);

        void onError(HappyException exception);
    }

    public static void load(final String json, final Bundle extras, final WhatsupCallback callback) {
        final MainApi service = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            final Call call = service.getWhatsup(ApiClient.jsonBody(json));
            call.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    callback.onError(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        checkResponse(response.code());
                        final ResponseWhatsup dto = JsonResponseParser.parseWhatsup((String) response.body());
                        // The body is cast twice, once for parsing and once to pass on the raw
                        // JSON, so the listener gets both the DTO and the text it was parsed from.
                        callback.onWhatsupLoaded(dto, extras, (String) response.body());
                    } catch (HappyException exception) {
                        callback.onError(exception);
                    }
                }
            });

        } else {
            // The BadRequestException is delivered synchronously, before load returns, since no
            // request is made on this path.
            callback.onError(new BadRequestException());
        }
    }
}
