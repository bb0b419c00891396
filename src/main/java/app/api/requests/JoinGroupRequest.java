/*
 * Asks the server to join a member group for the user JSON and signals completion through
 * ActionCallback with the caller's Bundle. A synchronous session gate comes first, and a refusal
 * sends BadRequestException to failureCall. The enqueued call then checks the HTTP status and body
 * before onActionDone runs. Transport errors arrive at failureCall as ConnectionServiceException.
 */
package app.api.requests;

import android.os.Bundle;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class JoinGroupRequest extends ResponseChecks {
    public static void request(String user, Bundle bundle, final ActionCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, user)) {
            service.joinMemberGroup(ApiClient.jsonBody(user)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());
                        // The parsed BaseDto is discarded, but a HappyException thrown here still
                        // diverts control to failureCall, so onActionDone means that both the
                        // status and the body passed.
                        JsonResponseParser.parseBaseDto((String) response.body());
                        // The Bundle is the request parameter captured by the anonymous class and
                        // returned untouched.
                        callback.onActionDone(bundle);
                    }catch(HappyException exc){
                        callback.failureCall(exc);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ActionCallback extends FailureListener {
        void onActionDone(Bundle bundle);
    }
}
