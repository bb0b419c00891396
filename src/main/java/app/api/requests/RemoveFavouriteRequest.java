/*
 * Removes a favourite by posting a JSON body to FavouritesApi.removeFavourite. Unlike its
 * neighbours, it uses FavouritesApi rather than MainApi. getDto parses the reply as a BaseDto and
 * returns it with the caller's Bundle through DtoCallback.onDto. The refused check and all other
 * errors go to failureCall.
 */
package app.api.requests;

import android.os.Bundle;

import app.api2.FavouritesApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class RemoveFavouriteRequest extends ResponseChecks {
    public static void getDto(String json, Bundle bundle, final DtoCallback callback) {
        // A new FavouritesApi service is created from ApiClient.client() on every call.
        FavouritesApi service = ApiClient.client().create(FavouritesApi.class);

        // Only a true result from shouldSkipSession(true, json) lets the request out. Otherwise a
        // BadRequestException is reported immediately and nothing is enqueued.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.removeFavourite(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                    @Override
                    public void handleSuccess(Call<String> call, Response<String> response) {
                        try {
                            // The status check runs before parsing, so parseBaseDto only sees
                            // accepted replies.
                            checkResponse(response.code());
                            BaseDto dto = JsonResponseParser.parseBaseDto(response.body());
                            // The bundle given to getDto comes back unchanged. The raw body is not
                            // forwarded.
                            callback.onDto(dto, bundle);
                        } catch (HappyException e) {
                            callback.failureCall(e);
                        }
                    }

                    @Override
                    public void handleFailure(Call<String> call, Throwable t) {
                        // Whatever caused the failure, the callback receives a new
                        // ConnectionServiceException.
                        callback.failureCall(new ConnectionServiceException());
                    }
            });

        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface DtoCallback extends FailureListener {
        void onDto(BaseDto dto, Bundle bundle);
    }
}
