/*
 * Downloads a ticket document as raw bytes for a session token and splits failures into three
 * callback paths. downloadTicketFile enqueues getDocument with a plain Retrofit Callback, so the
 * body is handled as a ResponseBody, not a string, and no JSON is parsed. Authorization errors
 * return the extras Bundle with the exception, and not-assigned errors return only the exception.
 * Any other HappyException, a read error, a transport failure or a rejected token goes to
 * failureCall.
 */
package app.ticket;

import android.os.Bundle;

import app.api2.TicketApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;

import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.AuthorizationException;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.NotAssignedException;
import com.valtevel.brasarex.utils.exceptions.ServiceBadResponseException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.http2.ResponseBody;

public abstract class TicketFileFetcher extends ResponseChecks {

    public interface TicketFileCallback extends FailureListener {
        void onFileDownloaded(byte[] fileBytes, Bundle extras);
        /**
         * Gets the same extras that were given to downloadTicketFile, together with the exception.
         */
        void onAuthorizationError(Bundle extras, HappyException e);
        void onNotAssignedError(HappyException e);
    }

    public static void downloadTicketFile(String private_token, Bundle extras, TicketFileCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // When this is false, nothing is sent and failureCall receives BadRequestException before
        // the method returns.
        if (ApiClient.shouldSkipSession(true, private_token)) {
            api.getDocument(ApiClient.jsonBody(private_token))
                    .enqueue(new Callback() {
                        @Override
                        public void onResponse(Call apiCall, Response response) {
                            try {
                                // A status that checkResponse rejects skips the byte read and goes
                                // straight to the exception branches below.
                                checkResponse(response.code());
                                // fileBytes is null when response.body() is null, and
                                // onFileDownloaded is still called with it, so receivers must
                                // handle null.
                                byte[] fileBytes = response.body() != null ? ((ResponseBody) response.body()).bytes() : null;
                                callback.onFileDownloaded(fileBytes, extras);
                            } catch (HappyException e) {
                                // AuthorizationException is tested first, so an exception that is
                                // an instance of both types goes to onAuthorizationError.
                                if (e instanceof AuthorizationException) {
                                    callback.onAuthorizationError(extras, e);
                                } else if (e instanceof NotAssignedException) {
                                    callback.onNotAssignedError(e);
                                } else {
                                    callback.failureCall(e);
                                }
                            } catch (IOException e) {
                                // An IOException becomes ServiceBadResponseException carrying the
                                // text SessionStore returns for the ERROR_DOWNLOAD_FILE key; the
                                // IOException's own message is not passed on.
                                callback.failureCall(new ServiceBadResponseException(SessionStore.getText("ERROR_DOWNLOAD_FILE")));
                            }
                        }
                        @Override
                        public void onFailure(Call apiCall, Throwable throwable) {
                            // Transport failures lose their Throwable and always arrive as a new
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
