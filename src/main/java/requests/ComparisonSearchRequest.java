/*
 * Posts a JSON body through MainApi.getLaborUserComparative and answers through
 * ComparativeCallback, which does not extend FailureListener. Every outcome goes through that
 * callback's own pair of methods: onComparativeLoaded for a parsed result, and onComparativeFailed
 * for a session, connection or response failure.
 */
package requests;

import android.os.Bundle;

import app.api2.MainApi;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import com.valtevel.brasarex.dto.response.ResponseComparative;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Searches the labour comparison (who is off in an area and month). The search parameters the
 * caller passes come back with the result and its JSON, so the caller can cache it under them.
 */
public abstract class ComparisonSearchRequest extends ResponseChecks {

    /**
     * Carries its own failure method instead of FailureListener.failureCall, so every failure type
     * arrives as a HappyException.
     */
    public interface ComparativeCallback {
        void onComparativeLoaded(ResponseComparative comparative, Bundle params, String jsonResponse);

        void onComparativeFailed(HappyException e);
    }

    /**
     * params is never sent to the server. It is only handed back to onComparativeLoaded, so the
     * result can be matched to the search that produced it.
     */
    public static void request(String body, Bundle params, ComparativeCallback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, body)) {
            api.getLaborUserComparative(ApiClient.jsonBody(body)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        String json = (String) response.body();
                        // The parse runs only after checkResponse returns. The raw JSON travels
                        // alongside the parsed result.
                        callback.onComparativeLoaded(JsonResponseParser.parseComparative(json), params, json);
                    } catch (HappyException e) {
                        callback.onComparativeFailed(e);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable throwable) {
                    // The Throwable is dropped; the callback sees only a new
                    // ConnectionServiceException.
                    callback.onComparativeFailed(new ConnectionServiceException());
                }
            });
        } else {
            // No request is enqueued on this path, and the callback fires before request returns.
            callback.onComparativeFailed(new BadRequestException());
        }
    }
}
