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
import lq0.d_2;
import lq0.y_2;

public abstract class BundleListRequest extends ResponseChecks {
    /**
     * Sends the session through getEventLocations. dto is not sent, only echoed back on success.
     */
    public static void fetchBundleList(String session, final Bundle dto, final BundleListCallback callback) {
        EventApi eventApi = (EventApi) ApiClient.client().b(EventApi.class);
        // When this is false nothing is sent, and BadRequestException is delivered synchronously.
        if (ApiClient.shouldSkipSession(true, session)) {
            eventApi.getEventLocations(ApiClient.jsonBody(session)).y0(new RequestLogCallback() {
                @Override
                public void handleFailure(d_2 apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(d_2 apiCall, y_2 response) {
                    try {
                        ResponseChecks.checkResponse(response.b());
                        ArrayList list = JsonResponseParser.parseLocationEvents((String) response.a());
                        // Passes the raw response text alongside the parsed list so the caller can
                        // keep the original JSON.
                        callback.onBundleListLoaded(list, dto, (String) response.a());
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
