/*
 * Posts a JSON body to WikiApi.recordWiki and reports back through RecordListener. On success,
 * onCacheResult gets the parsed record, the caller's Bundle unchanged and the raw body text. Every
 * failure goes to failureCall. The class only hosts the static fetchRecord and inherits
 * checkResponse from ResponseChecks.
 */
package recordservice;

import android.os.Bundle;

import app.api2.WikiApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseRecord;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

// Fetches a wiki record; the request params travel back with the parsed record and the raw reply.
public abstract class UserInfoAction extends ResponseChecks {

    /**
     * failureCall comes from FailureListener. It receives one of three things:
     * BadRequestException, ConnectionServiceException, or a HappyException thrown while the reply
     * is checked or parsed.
     */
    public interface RecordListener extends FailureListener {
        void onCacheResult(ResponseRecord result, Bundle data, String raw);
    }

    /**
     * A body without a session fails at once with BadRequestException, with nothing sent.
     */
    public static void fetchRecord(String json, final Bundle params, final RecordListener listener) {
        WikiApi api = ApiClient.client().create(WikiApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            // enqueue is asynchronous, so fetchRecord returns before either handler runs.
            api.recordWiki(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        // The raw body is kept so the same text can be parsed here and also handed
                        // to the listener.
                        String body = (String) response.body();
                        listener.onCacheResult(JsonResponseParser.parseRecord(body), params, body);
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable t) {
                    // The Throwable is dropped; the listener only ever sees a fresh
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }
}
