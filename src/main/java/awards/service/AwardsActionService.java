/*
 * Sends a JSON request to the assignAward endpoint and reports only whether it worked, with no
 * response data. If ApiClient.shouldSkipSession refuses json2send, the call fails at once with
 * BadRequestException. Otherwise the call is enqueued, and the result arrives later through
 * ActionCallback, either as onSuccess or as failureCall, which comes from FailureListener.
 */
package awards.service;

import app.api2.AwardsApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class AwardsActionService extends ResponseChecks
{
    public static void performAction(String json2send, final ActionCallback callback)
    {
        AwardsApi api = ApiClient.client().create(AwardsApi.class);

        // When this check returns false, no request is made and the callback runs synchronously,
        // before performAction returns.
        if (ApiClient.shouldSkipSession(true, json2send))
        {
            api.assignAward(ApiClient.jsonBody(json2send)).enqueue(new RequestLogCallback()
            {
                @Override public void handleSuccess(Call call, Response response)
                {
                    try
                    {
                        // If the status check throws HappyException, onSuccess is skipped and that
                        // exception goes to failureCall.
                        checkResponse(response.code());
                        callback.onSuccess();
                    }
                    catch (HappyException e)
                    {
                        callback.failureCall(e);
                    }
                }

                @Override public void handleFailure(Call call, Throwable t)
                {
                    // The Throwable is dropped, so callers see only a ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else
        {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ActionCallback extends FailureListener
    {
        void onSuccess();
    }
}
