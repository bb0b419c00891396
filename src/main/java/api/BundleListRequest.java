/*
 * Posts a session to the event-locations endpoint and hands the parsed list back through
 * BundleListCallback. The call runs asynchronously through Retrofit's enqueue, so every outcome
 * arrives on the callback rather than as a return value. The callback gets a transport failure, a
 * status or parse error, or a rejected session through failureCall. On success it gets the list
 * together with the caller's Bundle and the raw JSON.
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

public abstract class BundleListRequest extends ResponseChecks {
    public static void fetchBundleList(String session, final Bundle dto, final BundleListCallback callback) {
        EventApi eventApi = ApiClient.client().create(EventApi.class);
        // The request is sent only when this check returns true; otherwise BadRequestException
        // reaches the callback at once, before any network call.
        if (ApiClient.shouldSkipSession(true, session)) {
            eventApi.getEventLocations(ApiClient.jsonBody(session)).enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    // Retrofit's Throwable is dropped; the caller only ever sees a fresh
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        ResponseChecks.checkResponse(response.code());
                        // The body is cast to String twice, once to parse here and once to pass
                        // the untouched JSON on to the caller.
                        ArrayList list = JsonResponseParser.parseLocationEvents((String) response.body());
                        callback.onBundleListLoaded(list, dto, (String) response.body());
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface BundleListCallback extends FailureListener {
        void onBundleListLoaded(ArrayList response, Bundle dto, String json);
    }
}
