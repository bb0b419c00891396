/*
 * Submits a vote to sendVote and, when the status is accepted, echoes the caller's voteValue back
 * through VoteCallback. No response body is read. A json2send refused by
 * ApiClient.shouldSkipSession fails immediately with BadRequestException; otherwise the call is
 * enqueued and answered later.
 */
package awards.service;

import app.api2.AwardsApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class AwardsVoteService extends ResponseChecks
{
    /**
     * voteValue is not part of the request; it is held only so that onVoted can return it.
     */
    public static void vote(String json2send, final String voteValue, final VoteCallback callback)
    {
        AwardsApi api = ApiClient.client().create(AwardsApi.class);

        if (ApiClient.shouldSkipSession(true, json2send))
        {
            api.sendVote(ApiClient.jsonBody(json2send)).enqueue(new RequestLogCallback()
            {
                @Override public void handleSuccess(Call call, Response response)
                {
                    try
                    {
                        checkResponse(response.code());
                        callback.onVoted(voteValue);
                    }
                    catch (HappyException e)
                    {
                        // Only status-check failures are logged; transport failures and
                        // BadRequestException reach failureCall without logging.
                        Logger.error("AwardsVoteService", e.getMessage(), e);
                        callback.failureCall(e);
                    }
                }

                @Override public void handleFailure(Call call, Throwable t)
                {
                    // Network errors are reported as ConnectionServiceException, without t.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else
        {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface VoteCallback extends FailureListener
    {
        void onVoted(String voteValue);
    }
}
