/*
 * Posts the caller's JSON to the utilities API's getUrlMetas call and answers only through
 * Callback once the call completes. The caller's Bundle is handed back untouched to
 * onPreviewLoaded, together with the ResponsePreview parsed from the body and the raw body itself.
 */
package previewloader;

import android.os.Bundle;

import app.api2.UtilitiesApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Asks the server for a link's metadata (get_url_metas) and returns the parsed preview, the
 * caller's bundle and the raw body. All errors go to failureCall.
 */
public abstract class PreviewLoader extends ResponseChecks {

    public interface Callback extends FailureListener {
        void onPreviewLoaded(ResponsePreview preview, Bundle arguments, String rawResponse);
    }

    public static void load(String json, Bundle bundle, final Callback callback) {
        UtilitiesApi service = ApiClient.client().create(UtilitiesApi.class);
        // When this check fails nothing is sent, and failureCall gets a BadRequestException at
        // once, before load returns.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.getUrlMetas(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        // If the status check or the preview parse throws a HappyException,
                        // onPreviewLoaded is not called and the exception is forwarded.
                        checkResponse(response.code());
                        ResponsePreview preview = JsonResponseParser.parsePreview(response.body());
                        callback.onPreviewLoaded(preview, bundle, response.body());
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // Any transport failure is reported as a ConnectionServiceException; the
                    // Throwable is dropped.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
