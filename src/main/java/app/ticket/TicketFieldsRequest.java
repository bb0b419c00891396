/*
 * Loads category configuration for ticket fields: getCategoryConfig is called with the session
 * JSON, and the reply is parsed as ResponseGenericFields for TicketFieldsCallback. Only the parsed
 * object is delivered, with no extras and no raw body. Errors are reported through failureCall.
 */
package app.ticket;

import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.api2.TicketApi;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class TicketFieldsRequest extends ResponseChecks {
    // region interfaces
    public interface TicketFieldsCallback extends FailureListener {
        /**
         * Reached only after both the status check and parseGenericFields finish without throwing
         * HappyException.
         */
        void onFieldsLoaded(ResponseGenericFields response);
    }
    // endregion

    public static void loadTicketFields(String sessionParameters, TicketFieldsCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // If this returns false, BadRequestException is reported synchronously and nothing is
        // enqueued.
        if (ApiClient.shouldSkipSession(true, sessionParameters)) {
            api.getCategoryConfig(ApiClient.jsonBody(sessionParameters))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call<String> call, Response<String> response) {
                            try {
                                // A HappyException from this check or from the parser on the next
                                // line skips onFieldsLoaded and goes to failureCall.
                                checkResponse(response.code());
                                ResponseGenericFields fields = JsonResponseParser.parseGenericFields(response.body());
                                callback.onFieldsLoaded(fields);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void handleFailure(Call<String> call, Throwable throwable) {
                            // Network-level failures carry no detail to the caller: the Throwable
                            // is replaced by a new ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
