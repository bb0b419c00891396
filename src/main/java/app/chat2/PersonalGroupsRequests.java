/*
 * Posts jsonData to the list-chats endpoint when shouldSkipSession allows it and parses the body
 * into ResponsePersonalGroups. That result goes to PersonalGroupsCallback together with the
 * caller's metadata Bundle and the raw body string. Transport errors become
 * ConnectionServiceException, HappyExceptions are forwarded unchanged, and a rejected gate yields
 * BadRequestException without any request.
 */
package app.chat2;

import android.os.Bundle;

import app.api2.ChatApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

// Loads the list of personal group conversations.
public abstract class PersonalGroupsRequests extends ResponseChecks {

    public interface PersonalGroupsCallback extends FailureListener {
        /**
         * metadata is the Bundle reference passed to fetchPersonalGroups, returned as is; rawJson
         * is the body string that was parsed.
         */
        void onPersonalGroups(ResponsePersonalGroups response, Bundle metadata, String rawJson);
    }

    public static void fetchPersonalGroups(String jsonData, Bundle metadata, PersonalGroupsCallback callback) {
        ChatApi api = ApiClient.client().create(ChatApi.class);
        boolean skipSession = true;
        // skipSession is always true here, so the outcome depends on what shouldSkipSession makes
        // of jsonData.
        if (ApiClient.shouldSkipSession(skipSession, jsonData)) {
            Call request = api.listChats(ApiClient.jsonBody(jsonData));
            request.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call call, Throwable error) {
                    // The original Throwable is dropped and replaced by a new
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        ResponsePersonalGroups result = JsonResponseParser.parsePersonalGroups((String) response.body());
                        // Called only when both the status check and parsePersonalGroups succeed;
                        // otherwise the catch reports the HappyException.
                        callback.onPersonalGroups(result, metadata, (String) response.body());
                    } catch (HappyException ex) {
                        callback.failureCall(ex);
                    }
                }
            });
            return;
        }
        // The gate refused the request, so this is the only callback the caller will get.
        callback.failureCall(new BadRequestException());
    }
}
