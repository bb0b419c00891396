/*
 * Posts the user JSON to the add-item endpoint and returns the parsed Story through StoryCallback.
 * request first consults the session gate; a refusal calls onStoryFailed with BadRequestException
 * and skips the network. If the enqueued call gets an answer, its status is checked and its String
 * body parsed into a Story for onStoryLoaded. Every failure path, including transport errors
 * mapped to ConnectionServiceException, goes to onStoryFailed, and this class never calls
 * failureCall.
 */
package app.api.requests;

import com.valtevel.brasarex.beans.Story;
import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Clase encargada de llamar al servicio
 */

public abstract class StoryRequest extends ResponseChecks {
    public static void request(String user, final StoryCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, user)) {
            service.addItem(ApiClient.jsonBody(user)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {

                    try {

                        checkResponse(response.code());

                        // Parsing happens only after checkResponse returns normally, so a status
                        // that makes it throw never reaches parseStory.
                        Story body = JsonResponseParser.parseStory((String) response.body());
                        callback.onStoryLoaded(body);

                    }catch(HappyException exc){
                        callback.onStoryFailed(exc);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable throwable) {
                    callback.onStoryFailed(new ConnectionServiceException());
                }
            });
        } else {
            callback.onStoryFailed(new BadRequestException());
        }
    }

    public interface StoryCallback extends FailureListener {
        void onStoryLoaded(Story response);

        /**
         * Receives each of the three error kinds this request produces.
         */
        void onStoryFailed(HappyException exc);
    }
}
