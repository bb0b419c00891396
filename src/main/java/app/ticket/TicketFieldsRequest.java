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

import lq0.d_2;
import lq0.y_2;

public abstract class TicketFieldsRequest extends ResponseChecks {
    // region interfaces
    public interface TicketFieldsCallback extends FailureListener {
        /**
         * Receives only the parsed fields; neither the raw body nor any extras are passed.
         */
        void onFieldsLoaded(ResponseGenericFields response);
    }
    // endregion

    public static void loadTicketFields(String sessionParameters, TicketFieldsCallback callback) {
        TicketApi api = ApiClient.client().b(TicketApi.class);
        // Only a true result sends the request; otherwise BadRequestException goes to the callback
        // synchronously.
        if (ApiClient.shouldSkipSession(true, sessionParameters)) {
            api.getCategoryConfig(ApiClient.jsonBody(sessionParameters))
                    .y0(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(d_2<String> call, y_2<String> response) {
                            try {
                                // A HappyException from this check skips parsing and
                                // onFieldsLoaded.
                                checkResponse(response.b());
                                ResponseGenericFields fields = JsonResponseParser.parseGenericFields(response.a());
                                callback.onFieldsLoaded(fields);
                            } catch (HappyException e) {
                                // Only HappyException is caught; other exceptions leave
                                // handleSuccess.
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void handleFailure(d_2<String> call, Throwable throwable) {
                            // Transport failures lose their throwable and arrive as
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
