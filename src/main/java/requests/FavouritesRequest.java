/*
 * Posts a JSON body through FavouritesApi.listFavourites. Unlike the other request helpers here,
 * it tests the session guard first and returns early, so no API proxy is built when the guard
 * fails. Every failure goes to failureCall, whether from the guard, the transport, the status
 * check or the parser.
 */
package requests;

import app.api2.FavouritesApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseFavourites;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the user's favourites (FavouritesApi.listFavourites); the parsed list or the failure goes
 * to the callback.
 */
public abstract class FavouritesRequest extends ResponseChecks {

    public static void load(String params, Callback callback) {
        // The early return keeps the rest of load from running; the callback fires before load
        // returns.
        if (!ApiClient.shouldSkipSession(true, params)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        FavouritesApi api = ApiClient.client().create(FavouritesApi.class);
        // A raw Call, so the body must be cast to String when it is parsed.
        Call call = api.listFavourites(ApiClient.jsonBody(params));
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleFailure(Call call, Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }

            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    checkResponse(response.code());
                    // Any HappyException thrown by checkResponse or parseFavourites lands in the
                    // catch below and goes to failureCall.
                    callback.onFavouritesReceived(JsonResponseParser.parseFavourites((String) response.body()));
                } catch (HappyException e) {
                    callback.failureCall(e);
                }
            }
        });
    }

    /**
     * Declared after load, but it is the same Callback type the method takes.
     */
    public interface Callback extends FailureListener {
        void onFavouritesReceived(ResponseFavourites response);
    }
}
