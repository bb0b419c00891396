package api;

import android.os.Bundle;

import app.api2.WikiApi;
import com.valtevel.brasarex.dto.response.ResponseWiki;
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

// Fetches the wiki list; the request args travel back with the parsed wiki and the raw reply.
public abstract class WikiRequest extends ResponseChecks {

    public interface WikiCallback extends FailureListener {
        void onWikiLoaded(ResponseWiki wiki, Bundle args, String raw);
    }

    /**
     * A body without a session fails at once with BadRequestException, with nothing sent.
     */
    public static void fetch(String json, final Bundle args, final WikiCallback callback) {
        WikiApi api = ApiClient.client().create(WikiApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            api.listWiki(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        String body = (String) response.body();
                        callback.onWikiLoaded(JsonResponseParser.parseWiki(body), args, body);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
