/*
 * Sends requests only when ApiClient.shouldSkipSession(true, params) returns true. Every failure
 * goes through onListError rather than the inherited failureCall: rejected params as
 * BadRequestException, a HappyException from the status check or the parsing, and a transport
 * error as ConnectionServiceException. On success the callback receives the parsed list, the raw
 * JSON and the caller's id.
 */
package app.api.requests;

import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Posts params to getAdvancedCoworkers and reports the parsed coworker list through ListCallback. Each path
 * ends in a single callback call.
 */
public abstract class ListService extends ResponseChecks {
    /**
     * id is never read here; it exists so the caller can tell concurrent list requests apart when
     * onListLoaded fires.
     */
    public static void fetchList(final String params, final String id, final ListCallback callback) {
        MainApi mainService = ApiClient.client().create(MainApi.class);
        // A rejected params string is reported synchronously, before any call object exists.
        if (!ApiClient.shouldSkipSession(true, params)) {
            callback.onListError(new BadRequestException());
            return;
        }
        Call call = mainService.getAdvancedCoworkers(ApiClient.jsonBody(params));
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    // If the status check throws, neither the parse nor onListLoaded runs.
                    ResponseChecks.checkResponse(response.code());
                    // The string from response.body() is parsed here and also passed on unparsed. The
                    // caller's id is handed back unchanged.
                    ArrayList coworkerList = JsonResponseParser.parseCoworkerArray((String) response.body());
                    callback.onListLoaded(coworkerList, (String) response.body(), id);
                } catch (HappyException e) {
                    callback.onListError(e);
                    return;
                }
            }

            @Override
            public void handleFailure(Call call, Throwable t) {
                // The Throwable t is replaced, so the callback cannot see the transport cause.
                callback.onListError(new ConnectionServiceException());
            }
        });
    }
    public interface ListCallback extends FailureListener {
        /**
         * list is a raw ArrayList, so element types are not checked at compile time; jsonList is
         * the unparsed body.
         */
        void onListLoaded(ArrayList list, String jsonList, String id);
        /**
         * Receives every error this service reports, including BadRequestException and
         * ConnectionServiceException.
         */
        void onListError(HappyException e);
    }
}
