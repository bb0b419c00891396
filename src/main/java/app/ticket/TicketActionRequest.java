/*
 * Runs a ticket action request: the session JSON is posted through getCommonActions and the reply
 * is parsed as ResponseGenericFields. TicketActionCallback then gets that result together with the
 * caller's ActionTicket and upload flag. Failures from the pre-check, the status check, parsing or
 * the transport all end in failureCall.
 */
package app.ticket;

import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.api2.TicketApi;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import com.valtevel.brasarex.beans.ActionTicket;
import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class TicketActionRequest extends ResponseChecks {
    // region interfaces
    public interface TicketActionCallback extends FailureListener {
        /**
         * actionTicket and doUpload are the arguments given to doTicketAction, echoed back; they
         * are not read from the response.
         */
        void onActionDone(ResponseGenericFields response, ActionTicket actionTicket, boolean doUpload);
    }
    // endregion

    public static void doTicketAction(String sessionParameters, ActionTicket actionType,
                                      boolean doUploadFiles, TicketActionCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // A false result here reports BadRequestException at once, before anything is enqueued.
        if (ApiClient.shouldSkipSession(true, sessionParameters)) {
            api.getCommonActions(ApiClient.jsonBody(sessionParameters))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call<String> call, Response<String> response) {
                            try {
                                checkResponse(response.code());
                                ResponseGenericFields commonActions = JsonResponseParser.parseGenericFields(response.body());
                                // The raw body is not handed on here; the caller sees only the
                                // parsed fields and the two echoed values.
                                callback.onActionDone(commonActions, actionType, doUploadFiles);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void handleFailure(Call<String> call, Throwable throwable) {
                            // The Throwable is discarded, so the caller cannot tell one transport
                            // error from another.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
