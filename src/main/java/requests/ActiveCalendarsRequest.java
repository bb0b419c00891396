/*
 * Posts a JSON body through MainApi.getActiveCalendars and answers through
 * ActiveCalendarsCallback. The body must pass ApiClient.shouldSkipSession before anything is sent;
 * otherwise BadRequestException reaches the callback at once. On a reply, the status code is
 * checked before the body is parsed.
 */
package requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import com.valtevel.brasarex.dto.response.ResponseActiveCalendars;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Asks the server for the calendars (months) that have activity to compare. The parsed calendars
 * come back with the JSON they were parsed from, so the caller can cache it; every failure goes
 * to failureCall.
 */
public abstract class ActiveCalendarsRequest extends ResponseChecks {

    public interface ActiveCalendarsCallback extends FailureListener {
        void onActiveCalendarsLoaded(ResponseActiveCalendars calendars, String jsonResponse);
    }

    public static void request(String body, ActiveCalendarsCallback callback) {
        // A new MainApi proxy is created on every call; the guard comes after this line, so it is
        // built even when nothing is sent.
        MainApi api = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, body)) {
            // Asynchronous: request returns before the callback fires.
            api.getActiveCalendars(ApiClient.jsonBody(body)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        // Runs before parsing. If it throws a HappyException, the parser is never
                        // reached and the exception goes to failureCall.
                        checkResponse(response.code());
                        // The same string is parsed and also passed on, so the cached JSON matches
                        // what was parsed.
                        String json = (String) response.body();
                        callback.onActiveCalendarsLoaded(JsonResponseParser.parseActiveCalendars(json), json);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable throwable) {
                    // The Throwable is discarded and replaced by a ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
