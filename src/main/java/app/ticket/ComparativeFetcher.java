/*
 * Requests comparative data for a session token and hands the parsed result to the caller through
 * ComparativeCallback. loadComparative builds a TicketApi from ApiClient, sends the token as a
 * JSON body to getComparative and returns at once. The outcome arrives later, either in
 * onComparativeLoaded2 or in the failureCall inherited from FailureListener. The extras Bundle is
 * never read here; it is only carried through to the success callback.
 */
package app.ticket;

import android.os.Bundle;

import app.api2.TicketApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import com.valtevel.brasarex.dto.response.ResponseComparative;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ComparativeFetcher extends ResponseChecks {

    public interface ComparativeCallback extends FailureListener {
        void onComparativeLoaded2(ResponseComparative comparative, Bundle extras, String jsonBody);
    }

    public static void loadComparative(String private_token, Bundle extras, ComparativeCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        // If this check is false, nothing is enqueued and failureCall gets BadRequestException
        // before loadComparative returns, so the callback can run synchronously on the caller's
        // thread.
        if (ApiClient.shouldSkipSession(true, private_token)) {
            api.getComparative(ApiClient.jsonBody(private_token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // The status is checked before parsing, so a rejected code reaches
                                // failureCall and parseComparative never sees that body.
                                checkResponse(response.code());
                                ResponseComparative comparativeResponse = JsonResponseParser.parseComparative((String) response.body());
                                // The unparsed body string goes out beside the parsed object, so
                                // the receiver has the exact JSON the result came from.
                                callback.onComparativeLoaded2(comparativeResponse, extras, (String) response.body());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                        @Override
                        public void handleFailure(Call apiCall, Throwable throwable) {
                            // The Throwable is dropped, and the callback only sees a new
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
