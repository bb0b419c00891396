/*
 * Fetches generic field definitions for a session token from TicketApi.getManagedFilters and
 * delivers them parsed. loadGenericFields returns right after enqueueing. Success goes to
 * onGenericFieldsLoaded with only the parsed ResponseGenericFields. A rejected token, a bad
 * status, a parse error and a connection failure all end in failureCall.
 */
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

import retrofit2.Call;
import retrofit2.Response;

public abstract class GenericFieldsFetcher extends ResponseChecks {

    public interface GenericFieldsCallback extends FailureListener {
        void onGenericFieldsLoaded(ResponseGenericFields responseGenericFields);
    }

    public static void loadGenericFields(String private_token, GenericFieldsCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // A false result means no request is made and BadRequestException is reported before
        // loadGenericFields returns.
        if (ApiClient.shouldSkipSession(true, private_token)) {
            api.getManagedFilters(ApiClient.jsonBody(private_token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // Checking the status first keeps parseGenericFields away from
                                // error bodies. A HappyException from either call lands in the
                                // catch below.
                                checkResponse(response.code());
                                ResponseGenericFields responseGenericFields = JsonResponseParser.parseGenericFields((String) response.body());
                                callback.onGenericFieldsLoaded(responseGenericFields);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                        @Override
                        public void handleFailure(Call apiCall, Throwable throwable) {
                            // The cause is discarded, so callers learn that the connection failed
                            // but not why.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
