package app.ticket;

import app.api2.TicketApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import lq0.d_2;
import lq0.y_2;

public abstract class GenericFieldsFetcher extends ResponseChecks {

    public interface GenericFieldsCallback extends FailureListener {
        void onGenericFieldsLoaded(ResponseGenericFields responseGenericFields);
    }

    /**
     * Each path ends in one callback call. private_token gates the request and also becomes its
     * JSON body through ApiClient.jsonBody.
     */
    public static void loadGenericFields(String private_token, GenericFieldsCallback callback) {
        TicketApi api = ApiClient.client().b(TicketApi.class);
        if (ApiClient.shouldSkipSession(true, private_token)) {
            api.getManagedFilters(ApiClient.jsonBody(private_token))
                    .y0(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(d_2 apiCall, y_2 response) {
                            try {
                                // Runs before parseGenericFields, so a rejected response never
                                // reaches the parser; its HappyException is forwarded as is.
                                checkResponse(response.b());
                                ResponseGenericFields responseGenericFields = JsonResponseParser.parseGenericFields((String) response.a());
                                callback.onGenericFieldsLoaded(responseGenericFields);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                        @Override
                        public void handleFailure(d_2 apiCall, Throwable throwable) {
                            // The throwable is discarded and replaced with a new
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            // Reported before any request; the caller gets BadRequestException synchronously.
            callback.failureCall(new BadRequestException());
        }
    }
}
