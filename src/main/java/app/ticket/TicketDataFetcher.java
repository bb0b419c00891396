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

import java.util.ArrayList;

import lq0.d_2;
import lq0.y_2;

public abstract class TicketDataFetcher extends ResponseChecks {

    /**
     * One success callback fires per request, chosen by responseType and the body's shape;
     * failures use failureCall.
     */
    public interface TicketDataCallback extends FailureListener {
        void onTicketDataText(String formattedText);
        void onTicketDataList(ArrayList responseList, int position);
        void onTicketDataItem(ResponseTicketItem item);
    }

    public static void loadTicketData(String private_token, int responseType, int position, TicketDataCallback callback) {
        TicketApi api = ApiClient.client().b(TicketApi.class);
        if (ApiClient.shouldSkipSession(true, private_token)) {
            api.addAdvancedTicket(ApiClient.jsonBody(private_token))
                    .y0(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(d_2 apiCall, y_2 response) {
                            try {
                                // A failed check short-circuits all three branches; its
                                // HappyException reaches failureCall unchanged.
                                checkResponse(response.b());
                                // type 1 answers with text; otherwise the body is either a list or a single ticket
                                if (responseType == 1) {
                                    String formattedData = JsonResponseParser.parseResponseString((String) response.a());
                                    callback.onTicketDataText(formattedData);
                                } else {
                                    // isListResponse picks the branch from the body itself, so one
                                    // responseType can yield either a list or a single ticket.
                                    if (JsonResponseParser.isListResponse((String) response.a())) {
                                        ArrayList commonActionsList = JsonResponseParser.parseGenericFieldAnswers((String) response.a());
                                        // position is returned unchanged; it plays no part in the
                                        // request or the parsing.
                                        callback.onTicketDataList(commonActionsList, position);
                                    } else {
                                        ResponseTicketItem ticketData = JsonResponseParser.parseTicketItem((String) response.a());
                                        callback.onTicketDataItem(ticketData);
                                    }
                                }
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                        @Override
                        public void handleFailure(d_2 apiCall, Throwable throwable) {
                            // Transport failures become a new ConnectionServiceException; the
                            // throwable is dropped.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            // Rejected gate: failureCall runs with BadRequestException before any request is made.
            callback.failureCall(new BadRequestException());
        }
    }
}
