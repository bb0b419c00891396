package app.network;

import android.os.Bundle;

import app.api2.WikiApi;
import com.valtevel.brasarex.dto.response.ResponseIndexWiki;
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

// Fetches a wiki category's index; the request args travel back with the parsed index and the raw reply.
public abstract class WikiIndexCall extends ResponseChecks {

    public interface Callback extends FailureListener {
        void onResponse(ResponseIndexWiki response, Bundle args, String raw);
    }

    /**
     * A body without a session fails at once with BadRequestException, with nothing sent.
     */
    public static void execute(String json, final Bundle args, final Callback callback) {
        WikiApi api = ApiClient.client().create(WikiApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            api.getWikiIndex(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        String body = (String) response.body();
                        callback.onResponse(JsonResponseParser.parseIndexWiki(body), args, body);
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
