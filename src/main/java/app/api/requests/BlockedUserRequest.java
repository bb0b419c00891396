/*
 * Posts a JSON body to MainApi.blockCoworker and delivers the reply, parsed as
 * ResponseBlockedUser, to a BlockedUserCallback together with the caller's Bundle and the raw
 * body. getBlockedUser is gated by ApiClient.shouldSkipSession and runs asynchronously through
 * enqueue. Success and failure both come back through the callback, which inherits failureCall
 * from FailureListener.
 */
package app.api.requests;

import android.os.Bundle;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseBlockedUser;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class BlockedUserRequest extends ResponseChecks {

    public static void getBlockedUser(String json, Bundle bundle, final BlockedUserCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        // When shouldSkipSession(true, json) is false, nothing is enqueued and BadRequestException
        // is reported right away on the calling thread.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.blockCoworker(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        // A HappyException from checkResponse skips parsing and goes straight to
                        // failureCall.
                        checkResponse(response.code());
                        ResponseBlockedUser blockedUser = JsonResponseParser.parseBlockedUser(response.body());
                        // The body string is passed raw as well as parsed. The bundle is the same
                        // object given to getBlockedUser.
                        callback.onBlockedUser(blockedUser, bundle, response.body());
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The cause in the Throwable is not passed on. The callback only sees a new
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }


    public interface BlockedUserCallback extends FailureListener {
        void onBlockedUser(ResponseBlockedUser blockedUser, Bundle bundle, String rawResponse);
    }
}
