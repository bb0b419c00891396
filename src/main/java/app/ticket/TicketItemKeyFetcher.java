package app.ticket;

import app.api2.TicketApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import lq0.d_2;
import lq0.y_2;

public abstract class TicketItemKeyFetcher extends ResponseChecks {

    public interface ItemKeyCallback extends FailureListener {
        /**
         * rawKey holds the same string the item was parsed from, not a separate key field.
         */
        void onItemKeyLoaded(ResponseTicketItem item, String rawKey);
    }

    /**
     * Each path ends in one callback call. private_token gates the request and becomes its body.
     */
    public static void loadTicketItemByKey(String private_token, ItemKeyCallback callback) {
        TicketApi api = ApiClient.client().b(TicketApi.class);
        if (ApiClient.shouldSkipSession(true, private_token)) {
            api.getManagedTicket(ApiClient.jsonBody(private_token))
                    .y0(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(d_2 apiCall, y_2 response) {
                            try {
                                // Must precede parsing: a rejected response never reaches
                                // parseTicketItem and its HappyException is forwarded unchanged.
                                checkResponse(response.b());
                                ResponseTicketItem model = JsonResponseParser.parseTicketItem((String) response.a());
                                callback.onItemKeyLoaded(model, (String) response.a());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                        @Override
                        public void handleFailure(d_2 apiCall, Throwable throwable) {
                            // The throwable is dropped; the caller gets a new
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
