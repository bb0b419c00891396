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

public abstract class TicketItemWithSourceFetcher extends ResponseChecks {

    public interface ItemWithSourceCallback extends FailureListener {
        void onItemWithSourceLoaded(ResponseTicketItem item, String sourceJson);
    }

    /**
     * Each path ends in one callback call. private_token gates the request and builds its body; if
     * the gate fails, BadRequestException is reported and nothing is sent.
     */
    public static void loadTicketItemWithSource(String private_token, ItemWithSourceCallback callback) {
        TicketApi api = ApiClient.client().b(TicketApi.class);
        if (ApiClient.shouldSkipSession(true, private_token)) {
            api.addManagedMessage(ApiClient.jsonBody(private_token))
                    .y0(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(d_2 apiCall, y_2 response) {
                            try {
                                checkResponse(response.b());
                                ResponseTicketItem ticketItem = JsonResponseParser.parseTicketItem((String) response.a());
                                // response.a() is read twice, so the callback gets both the parsed
                                // item and the exact string it was parsed from.
                                callback.onItemWithSourceLoaded(ticketItem, (String) response.a());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                        @Override
                        public void handleFailure(d_2 apiCall, Throwable throwable) {
                            // Transport errors lose their cause and arrive as a new
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
