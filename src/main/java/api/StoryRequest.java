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
import lq0.d_2;
import lq0.y_2;

public abstract class StoryRequest extends ResponseChecks {
    /**
     * Sends the session through addEvent. The parsed Story or a HappyException reaches callback.
     */
    public static void fetchStory(String session, final StoryCallback callback) {
        EventApi eventApi = (EventApi) ApiClient.client().b(EventApi.class);
        // When this is false no request is sent, and BadRequestException is delivered
        // synchronously before fetchStory returns.
        if (ApiClient.shouldSkipSession(true, session)) {
            eventApi.addEvent(ApiClient.jsonBody(session)).y0(new RequestLogCallback() {
                @Override
                public void handleFailure(d_2 apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(d_2 apiCall, y_2 response) {
                    // The check runs before parsing, so a rejected response is never parsed.
                    // Exceptions other than HappyException are not caught here.
                    try {
                        ResponseChecks.checkResponse(response.b());
                        Story story = JsonResponseParser.parseStory((String) response.a());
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
