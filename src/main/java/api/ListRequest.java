/*
 * Asks the available-users endpoint for a session's list and parses it as a coworker list for
 * ListCallback. The request runs asynchronously. A session failing shouldSkipSession, a transport
 * error and any HappyException from the status check or parser all end in failureCall. Success
 * delivers only the parsed list, without the raw JSON.
 */
package api;

import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.api2.EventApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

public abstract class ListRequest extends ResponseChecks {
    public static void fetchList(String session, final ListCallback callback) {
        EventApi eventApi = ApiClient.client().create(EventApi.class);
        if (ApiClient.shouldSkipSession(true, session)) {
            eventApi.getAvailableUsers(ApiClient.jsonBody(session)).enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        // Because this runs first, a HappyException from the status check means
                        // parseCoworkerList is never called.
                        ResponseChecks.checkResponse(response.code());
                        ArrayList list = JsonResponseParser.parseCoworkerList((String) response.body());
                        callback.onListLoaded(list);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        } else {
            // Reached on the caller's thread; no network request is made in this branch.
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ListCallback extends FailureListener {
        void onListLoaded(ArrayList response);
    }
}
