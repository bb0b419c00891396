/*
 * Runs a managed ticket action for a session token and returns the resulting ticket item together
 * with the caller's extras and the raw reply. loadTicketItemWithBundle posts to
 * performManagedTicketAction and returns. The Bundle is captured by the anonymous callback and
 * handed back untouched in onItemBundleLoaded. Every error path ends in failureCall.
 */
package app.ticket;

import android.os.Bundle;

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

import retrofit2.Call;
import retrofit2.Response;

public abstract class TicketItemBundleFetcher extends ResponseChecks {

    public interface ItemBundleCallback extends FailureListener {
        void onItemBundleLoaded(ResponseTicketItem item, Bundle extras, String sourceJson);
    }

    public static void loadTicketItemWithBundle(String private_token, Bundle extras, ItemBundleCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // A false result skips the request and reports BadRequestException synchronously.
        if (ApiClient.shouldSkipSession(true, private_token)) {
            api.performManagedTicketAction(ApiClient.jsonBody(private_token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // The status check comes first, so parseTicketItem only runs on
                                // bodies whose code was accepted.
                                checkResponse(response.code());
                                ResponseTicketItem itemResponse = JsonResponseParser.parseTicketItem((String) response.body());
                                // sourceJson is the same body string that parseTicketItem just
                                // read.
                                callback.onItemBundleLoaded(itemResponse, extras, (String) response.body());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                        @Override
                        public void handleFailure(Call apiCall, Throwable throwable) {
                            // Only the fact of a connection failure reaches the caller, not the
                            // Throwable.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
