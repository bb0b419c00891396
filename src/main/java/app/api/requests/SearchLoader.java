/*
 * Runs a wall search with the given JSON and delivers the parsed ResponseSearch through
 * onSearchLoaded. Nothing is sent when ApiClient.shouldSkipSession(true, json) is false;
 * failureCall then receives a BadRequestException before load returns. Connection failures map to
 * ConnectionServiceException. Any HappyException raised while checking or parsing the response
 * reaches failureCall unchanged.
 */
package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseSearch;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class SearchLoader extends ResponseChecks {
    public interface SearchCallback extends FailureListener {
        void onSearchLoaded(ResponseSearch dto);
    }

    /**
     * load returns as soon as the call is enqueued; onSearchLoaded or failureCall runs later from
     * the Retrofit callback.
     */
    public static void load(final String json, final SearchCallback callback) {
        final MainApi service = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            final Call call = service.searchWall(ApiClient.jsonBody(json));
            call.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        // checkResponse runs before parsing, so a response it rejects is never
                        // parsed.
                        checkResponse(response.code());
                        final ResponseSearch dto = JsonResponseParser.parseSearch((String) response.body());
                        callback.onSearchLoaded(dto);
                    } catch (HappyException exception) {
                        callback.failureCall(exception);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
