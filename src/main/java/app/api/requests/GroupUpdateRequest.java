/*
 * Gates the JSON body with shouldSkipSession, sends it to MainApi.updateGroup and parses the reply
 * with parseCompanyArea for onGroupUpdated. Every failure reaches failureCall: BadRequestException
 * from the gate, a HappyException from the status check or parsing, or ConnectionServiceException
 * from transport.
 */
package app.api.requests;

import app.api2.MainApi;
import com.valtevel.brasarex.beans.CompanyArea;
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

// Saves a group's settings and returns the group as the server now holds it.
public abstract class GroupUpdateRequest extends ResponseChecks {

    /**
     * Only success is declared here, and failures come through the inherited failureCall.
     */
    public interface GroupUpdateCallback extends FailureListener {
        void onGroupUpdated(CompanyArea group);
    }

    /**
     * A body without a session fails at once with BadRequestException, with nothing sent.
     */
    public static void send(String json, final GroupUpdateCallback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            // Enqueued, so the outcome arrives later through RequestLogCallback and send returns
            // first.
            api.updateGroup(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        // The status check runs first, so a rejected code skips parseCompanyArea
                        // and onGroupUpdated.
                        checkResponse(response.code());
                        String body = (String) response.body();
                        callback.onGroupUpdated(JsonResponseParser.parseCompanyArea(body));
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable t) {
                    // The transport throwable is dropped, and only a new
                    // ConnectionServiceException is reported.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
