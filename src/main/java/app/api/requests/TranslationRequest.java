/*
 * Fetches texts by posting a JSON body to MainApi.getAppTexts, parses the reply with
 * parseTranslation and returns the ResponseTranslation with the caller's Bundle through
 * TranslationCallback.onTranslation. getTranslation is gated by ApiClient.shouldSkipSession. A
 * refused check, a bad status, a parse error or a transport failure each end in failureCall.
 */
package app.api.requests;

import android.os.Bundle;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseTranslation;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class TranslationRequest extends ResponseChecks {

    public static void getTranslation(String json, Bundle bundle, final TranslationCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        // A false shouldSkipSession(true, json) means no request, and failureCall receives
        // BadRequestException before getTranslation returns.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.getAppTexts(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        // A failing status code throws here, and parseTranslation is skipped.
                        checkResponse(response.code());
                        ResponseTranslation translation = JsonResponseParser.parseTranslation(response.body());
                        // Only the parsed translation and the unchanged bundle are delivered. The
                        // raw body is not forwarded.
                        callback.onTranslation(translation, bundle);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The original Throwable is lost, and the callback gets a fresh
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }


    public interface TranslationCallback extends FailureListener {
        void onTranslation(ResponseTranslation translation, Bundle bundle);
    }
}
