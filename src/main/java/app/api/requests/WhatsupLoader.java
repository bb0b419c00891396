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
import lq0.d_2;
import lq0.y_2;

public abstract class WhatsupLoader extends ResponseChecks {
    public interface WhatsupCallback extends FailureListener {
        void onWhatsupLoaded(ResponseWhatsup dto, Bundle extras, String json);

        void onError(HappyException exception);
    }

    /**
     * Skips the request and reports BadRequestException when shouldSkipSession(true, json) is
     * false.
     */
    public static void load(final String json, final Bundle extras, final WhatsupCallback callback) {
        final MainApi service = ApiClient.client().b(MainApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            final d_2 call = service.getWhatsup(ApiClient.jsonBody(json));
            call.y0(new RequestLogCallback() {
                @Override
                public void handleFailure(d_2 apiCall, Throwable throwable) {
                    // All errors, transport ones included, go to onError; this loader never calls
                    // failureCall.
                    callback.onError(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(d_2 apiCall, y_2 response) {
                    try {
                        // checkResponse runs first so a rejected response never reaches the parser
                        // or the callback.
                        checkResponse(response.b());
                        final ResponseWhatsup dto = JsonResponseParser.parseWhatsup((String) response.a());
                        // The raw body is passed along with the parsed dto and the untouched
                        // extras.
                        callback.onWhatsupLoaded(dto, extras, (String) response.a());
                    } catch (HappyException exception) {
                        callback.onError(exception);
                    }
                }
            });

        } else {
            callback.onError(new BadRequestException());
        }
    }
}
