/*
 * Fetches event types for a session and delivers them through BundleRosterCallback. The request is
 * queued asynchronously, and a transport failure becomes ConnectionServiceException. Any
 * HappyException from the status check or parser goes to failureCall. A session failing
 * shouldSkipSession is turned away with BadRequestException before anything is sent.
 */
package api;

import android.os.Bundle;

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

public abstract class BundleRosterRequest extends ResponseChecks {
    /**
     * The dto Bundle is never read or changed here; it is only captured and handed back with the
     * result so the caller can match the reply to its own context.
     */
    public static void fetchRoster(String session, final Bundle dto, final BundleRosterCallback callback) {
        EventApi eventApi = ApiClient.client().create(EventApi.class);
        if (ApiClient.shouldSkipSession(true, session)) {
            eventApi.getEventTypes(ApiClient.jsonBody(session)).enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        // Runs before parsing, so a HappyException from the status check skips
                        // both the parser and onRosterLoaded.
                        ResponseChecks.checkResponse(response.code());
                        ArrayList list = JsonResponseParser.parseEventTypes((String) response.body());
                        callback.onRosterLoaded(list, dto, (String) response.body());
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface BundleRosterCallback extends FailureListener {
        void onRosterLoaded(ArrayList response, Bundle dto, String json);
    }
}
