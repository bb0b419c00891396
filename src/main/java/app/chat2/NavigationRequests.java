/*
 * Declares the two screen callback interfaces, sends jsonData to sendChat and then calls the
 * success or failure method of whichever interface isPrimary selects. Network errors and
 * HappyExceptions both land on the failure method with the caller's params Bundle. A request
 * rejected by shouldSkipSession is never sent and instead reports a BadRequestException through
 * failureCall. ChatNavigationRequests casts to these same two interfaces.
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
public abstract class NavigationRequests extends ResponseChecks {

    /**
     * Implement this when passing isPrimary true; both methods receive the params Bundle given to
     * fetchAndRouteTo.
     */
    public interface PrimaryScreenCallback extends FailureListener {
        void onPrimarySuccess(Bundle params);

        void onPrimaryFailure(Bundle params);
    }

    /**
     * Counterpart used when isPrimary is false, with the same params passed through unchanged.
     */
    public interface SecondaryScreenCallback extends FailureListener {
        void onSecondarySuccess(Bundle params);

        void onSecondaryFailure(Bundle params);
    }

    /**
     * Sends the request and routes to the correct screen.
     *
     * @param isPrimary selects the primary or the secondary screen callback
     */
    public static void fetchAndRouteTo(String jsonData, Bundle params, Boolean isPrimary, FailureListener callback) {
        ChatApi api = ApiClient.client().create(ChatApi.class);
        boolean skipSession = true;
        // skipSession is always true; shouldSkipSession decides from it and jsonData whether the
        // call is made.
        if (ApiClient.shouldSkipSession(skipSession, jsonData)) {
            Call request = api.sendChat(ApiClient.jsonBody(jsonData));
            request.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call call, Throwable error) {
                    // A transport error goes to the screen failure route, not to failureCall.
                    routeOnFailure(isPrimary, callback, params);
                }

                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        JsonResponseParser.parseBaseDto((String) response.body());
                        routeOnSuccess(isPrimary, callback, params);
                    } catch (HappyException ex) {
                        // A HappyException from the status check or the parse is routed exactly
                        // like a network failure.
                        routeOnFailure(isPrimary, callback, params);
                    }
                }
            });
            return;
        }
        // failureCall is used only here, when the gate refuses the request; every other outcome
        // goes through the screen callbacks.
        callback.failureCall(new BadRequestException());
    }

    /**
     * isPrimary is a Boolean, so the if unboxes it: a null value throws NullPointerException, and
     * a callback that does not implement the selected interface throws ClassCastException.
     */
    private static void routeOnSuccess(Boolean isPrimary, FailureListener callback, Bundle params) {
        if (isPrimary) {
            ((PrimaryScreenCallback) callback).onPrimarySuccess(params);
        } else {
            ((SecondaryScreenCallback) callback).onSecondarySuccess(params);
        }
    }

    /**
     * The same unboxing and cast rules hold as in routeOnSuccess, so a callback must match the
     * chosen interface on both routes.
     */
    private static void routeOnFailure(Boolean isPrimary, FailureListener callback, Bundle params) {
        if (isPrimary) {
            ((PrimaryScreenCallback) callback).onPrimaryFailure(params);
        } else {
            ((SecondaryScreenCallback) callback).onSecondaryFailure(params);
        }
    }
}
