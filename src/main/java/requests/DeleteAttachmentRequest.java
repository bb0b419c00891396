/*
 * Posts a JSON body to WorkingHoursApi.removeAttachmentIncidence; success carries no data. The
 * parsed envelope is thrown away, because only its exception matters. onSuccess runs only after
 * both the status code and the envelope pass. Both checks report through onError, while transport
 * failures and a failed session guard go to failureCall.
 */
package requests;

import app.api2.WorkingHoursApi;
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
 * Removes the file attached to a working-hours marking (remove_attachment_incidence).
 * A rejected answer goes to onError; no connection or no session goes to failureCall.
 */
public abstract class DeleteAttachmentRequest extends ResponseChecks {

    public interface Callback extends FailureListener {
        void onSuccess();

        void onError(HappyException error);
    }

    public static void execute(String json, final Callback callback) {
        // The service proxy is built before the session guard, so it exists even on the rejected
        // path.
        WorkingHoursApi service = ApiClient.client().create(WorkingHoursApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            // Call<String> is typed, so response.body() needs no cast here, unlike the raw-typed
            // requests.
            service.removeAttachmentIncidence(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        checkResponse(response.code());
                        // Throws the server's error when the envelope's status is not 1.
                        JsonResponseParser.parseBaseDto(response.body());
                        // Reached only when checkResponse and parseBaseDto both return without
                        // throwing.
                        callback.onSuccess();
                    } catch (HappyException e) {
                        callback.onError(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable is dropped in favour of a ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Fires synchronously, before execute returns, and nothing is enqueued.
            callback.failureCall(new BadRequestException());
        }
    }
}
