/*
 * Sends a ticket request for a token and routes the reply to one of three callback methods, chosen
 * by the caller's responseType and by the shape of the body. loadTicketData posts to
 * addAdvancedTicket and returns. responseType and position are captured by the anonymous callback
 * and read only when the reply arrives. position is not put into the request; it is echoed back
 * through onTicketDataList. Every error goes to failureCall.
 */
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

import retrofit2.Call;
import retrofit2.Response;

public abstract class TicketDataFetcher extends ResponseChecks {

    public interface TicketDataCallback extends FailureListener {
        void onTicketDataText(String formattedText);
        /**
         * responseList is a raw ArrayList holding whatever parseGenericFieldAnswers builds.
         * position is the value passed to loadTicketData, unchanged.
         */
        void onTicketDataList(ArrayList responseList, int position);
        void onTicketDataItem(ResponseTicketItem item);
    }

    /**
     * Example: responseType 1 leads to onTicketDataText. Any other value, such as 0, leads to
     * onTicketDataList when isListResponse accepts the body and to onTicketDataItem otherwise. At
     * most one of these success methods runs per reply.
     */
    public static void loadTicketData(String private_token, int responseType, int position, TicketDataCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // On a false result the request is skipped, and BadRequestException is delivered
        // synchronously.
        if (ApiClient.shouldSkipSession(true, private_token)) {
            api.addAdvancedTicket(ApiClient.jsonBody(private_token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                checkResponse(response.code());
                                // type 1 answers with text; otherwise the body is either a list or a single ticket
                                if (responseType == 1) {
                                    String formattedData = JsonResponseParser.parseResponseString((String) response.body());
                                    callback.onTicketDataText(formattedData);
                                } else {
                                    // Only the body text decides this branch, so the same non-1
                                    // responseType can produce either a list or a single item.
                                    if (JsonResponseParser.isListResponse((String) response.body())) {
                                        ArrayList commonActionsList = JsonResponseParser.parseGenericFieldAnswers((String) response.body());
                                        callback.onTicketDataList(commonActionsList, position);
                                    } else {
                                        ResponseTicketItem ticketData = JsonResponseParser.parseTicketItem((String) response.body());
                                        callback.onTicketDataItem(ticketData);
                                    }
                                }
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                        @Override
                        public void handleFailure(Call apiCall, Throwable throwable) {
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
