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
import lq0.d_2;
import lq0.y_2;

public abstract class ListRequest extends ResponseChecks {
    /**
     * Sends the session through getAvailableUsers and hands back the list from parseCoworkerList.
     */
    public static void fetchList(String session, final ListCallback callback) {
        EventApi eventApi = (EventApi) ApiClient.client().b(EventApi.class);
        // When this is false nothing is sent, and failureCall receives BadRequestException
        // synchronously.
        if (ApiClient.shouldSkipSession(true, session)) {
            eventApi.getAvailableUsers(ApiClient.jsonBody(session)).y0(new RequestLogCallback() {
                @Override
                public void handleFailure(d_2 apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(d_2 apiCall, y_2 response) {
                    // A HappyException from the check or the parser goes to failureCall. Any other
                    // exception escapes this handler.
                    try {
                        ResponseChecks.checkResponse(response.b());
                        ArrayList list = JsonResponseParser.parseCoworkerList((String) response.a());
                        callback.onListLoaded(list);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ListCallback extends FailureListener {
        void onListLoaded(ArrayList response);
    }
}
