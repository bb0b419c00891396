/*
 * Posts a JSON body to WorkingHoursApi.markAttachmentIncidence and delivers the parsed attachment
 * to onAttachmentLoaded. The status code is checked before the body is parsed. A HappyException
 * from either step goes to onError, while transport failures and a failed session guard go to
 * failureCall.
 */
package requests;

import app.api2.WorkingHoursApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseLupeAttachment;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the file attached to a working-hours marking (attachment_incidence) as a data URI.
 * A rejected answer goes to onError; no connection or no session goes to failureCall.
 */
public abstract class GetAttachmentRequest extends ResponseChecks {

    public interface Callback extends FailureListener {
        void onAttachmentLoaded(ResponseLupeAttachment response);

        void onError(HappyException error);
    }

    public static void execute(String json, final Callback callback) {
        // The proxy is created even when the guard below rejects the body.
        WorkingHoursApi service = ApiClient.client().create(WorkingHoursApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            // Typed as Call<String>, so the handlers read the body without a cast.
            service.markAttachmentIncidence(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        checkResponse(response.code());
                        // The parsed object goes straight to the callback; if checkResponse
                        // throws, the parser never runs.
                        callback.onAttachmentLoaded(JsonResponseParser.parseLupeAttachment(response.body()));
                    } catch (HappyException e) {
                        callback.onError(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable is discarded and a new ConnectionServiceException is sent
                    // instead.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Reported synchronously, with nothing sent.
            callback.failureCall(new BadRequestException());
        }
    }
}
