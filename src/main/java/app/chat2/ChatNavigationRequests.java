/*
 * Sends jsonData to the sendChat endpoint and reports the outcome by calling the success or
 * failure method of NavigationRequests.PrimaryScreenCallback or SecondaryScreenCallback, chosen by
 * isDeepLink. Network errors and HappyExceptions both take the failure route with the same params
 * Bundle. When shouldSkipSession returns false, nothing is sent and failureCall receives a
 * BadRequestException instead.
 */
package app.chat2;

import android.os.Bundle;

import app.api2.ChatApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

// Sends the request and routes to the screen callback matching the result.
public abstract class ChatNavigationRequests extends ResponseChecks {

    /**
     * Routes the user to the correct screen after the request completes.
     *
     * @param isDeepLink selects the primary or the secondary screen callback
     */
    public static void fetchAndRoute(String jsonData, Bundle params, boolean isDeepLink, FailureListener callback) {
        ChatApi api = ApiClient.client().create(ChatApi.class);
        // The flag is always true here. Together with jsonData it goes to shouldSkipSession, whose
        // result decides whether any request is made.
        boolean skipSession = true;
        if (ApiClient.shouldSkipSession(skipSession, jsonData)) {
            Call request = api.sendChat(ApiClient.jsonBody(jsonData));
            request.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call call, Throwable error) {
                    // A transport failure goes to the screen failure method rather than
                    // failureCall, so the caller gets params back just as on success.
                    routeOnFailure(isDeepLink, callback, params);
                }

                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        JsonResponseParser.parseBaseDto((String) response.body());
                        routeOnSuccess(isDeepLink, callback, params);
                    } catch (HappyException ex) {
                        // A HappyException from the status check or the parse is handled like a
                        // network error, not passed to failureCall.
                        routeOnFailure(isDeepLink, callback, params);
                    }
                }
            });
            // Returning here keeps the BadRequestException report below from also running once the
            // request is queued.
            return;
        }
        callback.failureCall(new BadRequestException());
    }

    /**
     * When isDeepLink is true the callback must implement
     * NavigationRequests.PrimaryScreenCallback, otherwise SecondaryScreenCallback; a callback of
     * the wrong type makes the cast throw ClassCastException.
     */
    private static void routeOnSuccess(boolean isDeepLink, FailureListener callback, Bundle params) {
        if (isDeepLink) {
            ((NavigationRequests.PrimaryScreenCallback) callback).onPrimarySuccess(params);
        } else {
            ((NavigationRequests.SecondaryScreenCallback) callback).onSecondarySuccess(params);
        }
    }

    /**
     * The same cast rule as routeOnSuccess applies, since the interface is again chosen only by
     * isDeepLink.
     */
    private static void routeOnFailure(boolean isDeepLink, FailureListener callback, Bundle params) {
        if (isDeepLink) {
            ((NavigationRequests.PrimaryScreenCallback) callback).onPrimaryFailure(params);
        } else {
            ((NavigationRequests.SecondaryScreenCallback) callback).onSecondaryFailure(params);
        }
    }
}
