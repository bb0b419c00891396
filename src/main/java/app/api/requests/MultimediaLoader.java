package app.api.requests;

import android.os.Bundle;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseMultimedia;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import lq0.d_2;
import lq0.y_2;

public abstract class MultimediaLoader extends ResponseChecks {
    public interface MultimediaCallback extends FailureListener {
        void onMultimediaLoaded(ResponseMultimedia dto, Bundle extras, String json);
    }

    /**
     * Sends json to sendMultimedia and returns the parsed dto together with the caller's extras
     * and the raw body.
     */
    public static void load(final String json, final Bundle extras, final MultimediaCallback callback) {
        final MainApi service = ApiClient.client().b(MainApi.class);
        // With shouldSkipSession(true, json) false nothing is sent and failureCall receives
        // BadRequestException.
        if (ApiClient.shouldSkipSession(true, json)) {
            final d_2 call = service.sendMultimedia(ApiClient.jsonBody(json));
            call.y0(new RequestLogCallback() {
                @Override
                public void handleFailure(d_2 apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(d_2 apiCall, y_2 response) {
                    try {
                        // A rejected response stops here and never reaches the parser.
                        checkResponse(response.b());
                        final ResponseMultimedia dto = JsonResponseParser.parseMultimedia((String) response.a());
                        // response.a() is cast and passed again as the raw json alongside the dto.
                        callback.onMultimediaLoaded(dto, extras, (String) response.a());
                    } catch (HappyException exception) {
                        callback.failureCall(exception);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }}
