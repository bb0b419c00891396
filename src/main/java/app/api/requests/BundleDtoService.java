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
import lq0.d_2;
import lq0.y_2;

/**
 * Sends params to addFavourite on FavouritesApi. It returns the parsed BaseDto with the caller's
 * Bundle.
 */
public abstract class BundleDtoService extends ResponseChecks {
    public static void fetchBundleDto(final String params, final Bundle extras, final BundleDtoCallback callback) {
        FavouritesApi service = (FavouritesApi) ApiClient.getClient().b(FavouritesApi.class);
        // If shouldSkipSession(true, params) is false, no request is made and failureCall runs
        // synchronously with a BadRequestException.
        if (!ApiClient.shouldSkipSession(true, params)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        d_2 call = service.addFavourite(ApiClient.getJsonBody(params));
        call.y0(new RequestLogCallback() {
            @Override
            public void handleSuccess(d_2 call, y_2 response) {
                try {
                    ResponseChecks.checkResponse(response.b());
                    BaseDto dto = JsonResponseParser.parseBaseDto((String) response.a());
                    // extras is the same object given to fetchBundleDto, captured by the anonymous
                    // callback.
                    callback.onBundleDtoLoaded(dto, extras);
                } catch (HappyException e) {
                    callback.failureCall(e);
                    return;
                }
            }

            @Override
            public void handleFailure(d_2 call, Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
    public interface BundleDtoCallback extends FailureListener{
        void onBundleDtoLoaded(BaseDto dto, Bundle extras);
    }
}
