/*
 * Posts the given JSON to the send-multimedia endpoint. It hands the parsed ResponseMultimedia,
 * the caller's Bundle and the raw response body to onMultimediaLoaded. The call is enqueued only
 * when ApiClient.shouldSkipSession(true, json) is true; otherwise failureCall gets a
 * BadRequestException immediately. A transport failure becomes a ConnectionServiceException, and a
 * HappyException from checkResponse or parsing is passed on to failureCall.
 */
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
import retrofit2.Call;
import retrofit2.Response;

public abstract class MultimediaLoader extends ResponseChecks {
    public interface MultimediaCallback extends FailureListener {
        void onMultimediaLoaded(ResponseMultimedia dto, Bundle extras, String json);
    }

    /**
     * extras is only carried through to the success callback; on any failure it is not handed
     * back.
     */
    public static void load(final String json, final Bundle extras, final MultimediaCallback callback) {
        final MainApi service = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            final Call call = service.sendMultimedia(ApiClient.jsonBody(json));
            call.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        // Both the status check and the parse must pass before the listener is
                        // called. If either throws a HappyException, control goes to failureCall
                        // instead.
                        checkResponse(response.code());
                        final ResponseMultimedia dto = JsonResponseParser.parseMultimedia((String) response.body());
                        // response.body() is cast and passed again as the raw json alongside the dto.
                        callback.onMultimediaLoaded(dto, extras, (String) response.body());
                    } catch (HappyException exception) {
                        callback.failureCall(exception);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }}
