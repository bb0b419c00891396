/*
 * Fetches the awards list from getAwards and delivers it to AwardsCallback as a parsed
 * ResponseAwards plus the raw body string. json2send must first pass ApiClient.shouldSkipSession;
 * if it is refused, BadRequestException is reported right away and no request is made. An accepted
 * request is enqueued with Retrofit, so loadAwards returns before onAwardsLoaded or failureCall
 * runs.
 */
package awards.service;

import app.api2.AwardsApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseAwards;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class AwardsService extends ResponseChecks
{
    public static void loadAwards(String json2send, final AwardsCallback callback)
    {
        AwardsApi api = ApiClient.client().create(AwardsApi.class);

        // The else branch calls the callback synchronously, so callers must cope with a callback
        // that fires during loadAwards itself.
        if (ApiClient.shouldSkipSession(true, json2send))
        {
            api.getAwards(ApiClient.jsonBody(json2send)).enqueue(new RequestLogCallback()
            {
                @Override public void handleSuccess(Call call, Response response)
                {
                    try
                    {
                        // A HappyException here skips parsing and onAwardsLoaded entirely.
                        checkResponse(response.code());

                        // The parsed ResponseAwards and the raw string are both read from
                        // response.body().
                        final ResponseAwards data = JsonResponseParser.parseAwards((String) response.body());
                        callback.onAwardsLoaded(data, (String) response.body());
                    }
                    catch (HappyException e)
                    {
                        callback.failureCall(e);
                    }
                }

                @Override public void handleFailure(Call call, Throwable t)
                {
                    // Every transport failure maps to the same ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else
        {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface AwardsCallback extends FailureListener
    {
        void onAwardsLoaded(ResponseAwards data, String rawResponse);
    }
}
