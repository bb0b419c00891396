/*
 * Sends a session through addEvent and parses the reply into a Story, delivered by onStoryLoaded.
 * The network call is asynchronous. Connection failures, status or parse errors and a session
 * rejected by shouldSkipSession all end in failureCall. The rejected-session case reports
 * synchronously, before fetchStory returns.
 */
package api;

import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.EventApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

public abstract class StoryRequest extends ResponseChecks {
    public static void fetchStory(String session, final StoryCallback callback) {
        EventApi eventApi = ApiClient.client().create(EventApi.class);
        if (ApiClient.shouldSkipSession(true, session)) {
            eventApi.addEvent(ApiClient.jsonBody(session)).enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        // Runs first, so the Story is parsed only if checkResponse returns without
                        // throwing.
                        ResponseChecks.checkResponse(response.code());
                        Story story = JsonResponseParser.parseStory((String) response.body());
                        // Reached only when neither the status check nor parseStory threw a
                        // HappyException.
                        callback.onStoryLoaded(story);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface StoryCallback extends FailureListener {
        void onStoryLoaded(Story story);
    }
}
