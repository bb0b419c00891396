/*
 * Posts params to FavouritesApi.addFavourite, parses the reply into a BaseDto and hands it back
 * together with the caller's Bundle. Params that ApiClient.shouldSkipSession(true, params) rejects
 * fail at once with BadRequestException and no request. A HappyException from the status check or
 * the parsing goes to failureCall. A transport failure is reported as ConnectionServiceException.
 * The Bundle is only carried through the callback and never read.
 */
package app.api.requests;

import android.os.Bundle;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.FavouritesApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

public abstract class BundleDtoService extends ResponseChecks {
    public static void fetchBundleDto(final String params, final Bundle extras, final BundleDtoCallback callback) {
        FavouritesApi service = ApiClient.client().create(FavouritesApi.class);
        // The result is false for params that must not be sent, so the caller is told
        // synchronously, before enqueue would have run.
        if (!ApiClient.shouldSkipSession(true, params)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        Call call = service.addFavourite(ApiClient.jsonBody(params));
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    ResponseChecks.checkResponse(response.code());
                    // Parsing runs only after checkResponse has passed, so a rejected status never
                    // reaches the parser.
                    BaseDto dto = JsonResponseParser.parseBaseDto((String) response.body());
                    callback.onBundleDtoLoaded(dto, extras);
                } catch (HappyException e) {
                    callback.failureCall(e);
                    return;
                }
            }

            @Override
            public void handleFailure(Call call, Throwable t) {
                // The original Throwable is not forwarded; every transport error looks the same to
                // the caller.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
    public interface BundleDtoCallback extends FailureListener{
        void onBundleDtoLoaded(BaseDto dto, Bundle extras);
    }
}
