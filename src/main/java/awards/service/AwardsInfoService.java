/*
 * Posts json2send to the performConversion endpoint and parses the reply into a BaseDto for
 * InfoCallback. Only the parsed BaseDto is passed on, with no raw body string or Bundle. A refusal
 * by ApiClient.shouldSkipSession ends in an immediate BadRequestException. Otherwise the outcome
 * arrives later, through onInfoLoaded or failureCall.
 */
package awards.service;

import app.api2.AwardsApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class AwardsInfoService extends ResponseChecks
{
    public static void loadInfo(String json2send, final InfoCallback callback)
    {
        AwardsApi api = ApiClient.client().create(AwardsApi.class);

        // When false, the callback is invoked synchronously and no call is made.
        if (ApiClient.shouldSkipSession(true, json2send))
        {
            api.performConversion(ApiClient.jsonBody(json2send)).enqueue(new RequestLogCallback()
            {
                @Override public void handleSuccess(Call call, Response response)
                {
                    try
                    {
                        checkResponse(response.code());

                        // This runs only after checkResponse passes, and it casts the body to
                        // String. Any HappyException from parsing also goes to failureCall.
                        final BaseDto data = JsonResponseParser.parseBaseDto((String) response.body());
                        callback.onInfoLoaded(data);
                    }
                    catch (HappyException e)
                    {
                        callback.failureCall(e);
                    }
                }

                @Override public void handleFailure(Call call, Throwable t)
                {
                    // Network failures become a ConnectionServiceException, and t is not
                    // forwarded.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else
        {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface InfoCallback extends FailureListener
    {
        void onInfoLoaded(BaseDto data);
    }
}
