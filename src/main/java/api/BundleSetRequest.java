/*
 * Requests the event list for a session and parses it into stories. The stories are returned
 * through BundleSetCallback with the caller's Bundle and the raw JSON. Work is asynchronous via
 * enqueue. Success ends in onBundleSetLoaded, and every failure path ends in failureCall.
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

public abstract class BundleSetRequest extends ResponseChecks {
    public static void fetchBundleSet(String session, final Bundle dto, final BundleSetCallback callback) {
        EventApi eventApi = ApiClient.client().create(EventApi.class);
        if (ApiClient.shouldSkipSession(true, session)) {
            eventApi.listEvents(ApiClient.jsonBody(session)).enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    // The Throwable from Retrofit is discarded, so the callback cannot tell one
                    // transport error from another.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        ResponseChecks.checkResponse(response.code());
                        // parseStories reads the listEvents reply; the same body string is passed
                        // on unchanged as the json argument.
                        ArrayList list = JsonResponseParser.parseStories((String) response.body());
                        callback.onBundleSetLoaded(list, dto, (String) response.body());
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        } else {
            // Synchronous path: failureCall runs on the caller's thread before fetchBundleSet
            // returns.
            callback.failureCall(new BadRequestException());
        }
    }

    public interface BundleSetCallback extends FailureListener {
        void onBundleSetLoaded(ArrayList response, Bundle dto, String json);
    }
}
