/*
 * Sends a JSON body to MainApi.getBlockedCoworkers and returns the parsed ResponseBlockedUser, the
 * caller's Bundle and the raw body through a BlockedUserFetchCallback. fetchBlockedUser checks
 * ApiClient.shouldSkipSession, enqueues the call, then turns each outcome (refused check, bad
 * status, parse error or transport failure) into a callback call.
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

public abstract class BlockedUserFetchRequest extends ResponseChecks {

    public static void fetchBlockedUser(String json, Bundle bundle, final BlockedUserFetchCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        // The call goes out only when shouldSkipSession(true, json) returns true. Otherwise no
        // request is made, and failureCall gets a BadRequestException synchronously, before
        // fetchBlockedUser returns.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.getBlockedCoworkers(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        // The status check runs before parsing, so a rejected code reaches
                        // failureCall without the body being parsed.
                        checkResponse(response.code());
                        ResponseBlockedUser blockedUser = JsonResponseParser.parseBlockedUser(response.body());
                        // The bundle captured from the caller comes back unchanged, along with the
                        // body string that was just parsed.
                        callback.onBlockedUser(blockedUser, bundle, response.body());
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable is dropped, and every transport failure is reported as a fresh
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }


    public interface BlockedUserFetchCallback extends FailureListener {
        void onBlockedUser(ResponseBlockedUser blockedUser, Bundle bundle, String rawResponse);
    }
}
