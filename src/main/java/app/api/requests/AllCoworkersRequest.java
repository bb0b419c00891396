/*
 * Gates the JSON params with shouldSkipSession, sends them to MainApi.getAdvancedCoworkers, and
 * routes every outcome to one AllCoworkersListener. Success carries the parsed list, the same body
 * unparsed and the caller's Bundle, while each failure arrives as a HappyException in
 * onAllCoworkersError.
 */
package app.api.requests;

import android.os.Bundle;

import app.api2.MainApi;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the company's coworkers (search text and limit in the body) from advanced_coworkers;
 * the list, the raw body (the callers' cache value) and the caller's params go to one listener.
 */
public abstract class AllCoworkersRequest extends ResponseChecks {

    public static void fetch(String params, Bundle args, AllCoworkersListener listener) {
        // A false result reports BadRequestException synchronously and returns before any request
        // is built.
        if (!ApiClient.shouldSkipSession(true, params)) {
            listener.onAllCoworkersError(new BadRequestException());
            return;
        }
        MainApi mainApi = ApiClient.client().create(MainApi.class);
        Call call = mainApi.getAdvancedCoworkers(ApiClient.jsonBody(params));
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleFailure(Call call, Throwable t) {
                // The transport throwable is dropped and replaced with a new
                // ConnectionServiceException.
                listener.onAllCoworkersError(new ConnectionServiceException());
            }

            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    // Checked before parsing, so a rejected status never reaches
                    // parseCoworkerArray or onCoworkersLoaded.
                    checkResponse(response.code());
                    ArrayList coworkers = JsonResponseParser.parseCoworkerArray((String) response.body());
                    // args was never sent. It comes back unchanged only here, and no error path
                    // receives it.
                    listener.onCoworkersLoaded(coworkers, (String) response.body(), args);
                } catch (HappyException e) {
                    listener.onAllCoworkersError(e);
                }
            }
        });
    }

    /**
     * This listener does not extend FailureListener, so every error reaches onAllCoworkersError
     * instead.
     */
    public interface AllCoworkersListener {
        void onCoworkersLoaded(ArrayList coworkers, String json, Bundle args);

        void onAllCoworkersError(HappyException exception);
    }
}
