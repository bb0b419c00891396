/*
 * Loads the awards available to a user from listAwardsAvailableUser and hands back the parsed
 * ResponseAwardsAvailable, the caller's Bundle and the raw body string. The JSON is first gated by
 * ApiClient.shouldSkipSession. A refusal yields BadRequestException without any request, while an
 * accepted request is enqueued and answered later on AvailableCallback.
 */
package awards.service;

import android.os.Bundle;

import app.api2.AwardsApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseAwardsAvailable;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class AwardsAvailableService extends ResponseChecks
{
    public static void loadAvailable(String json2send, final Bundle parameters, final AvailableCallback callback)
    {
        AwardsApi api = ApiClient.client().create(AwardsApi.class);

        // False here means failureCall runs synchronously inside loadAvailable.
        if (ApiClient.shouldSkipSession(true, json2send))
        {
            api.listAwardsAvailableUser(ApiClient.jsonBody(json2send)).enqueue(new RequestLogCallback()
            {
                @Override public void handleSuccess(Call call, Response response)
                {
                    try
                    {
                        // The status is checked before parsing, so a HappyException here skips
                        // both parsing and onAvailableLoaded and goes to failureCall.
                        checkResponse(response.code());

                        // The parsed DTO and the raw string passed next both come from the same
                        // response.body() body.
                        final ResponseAwardsAvailable data = JsonResponseParser.parseAwardsAvailable((String) response.body());
                        // The body must be a String for these casts; parameters is not read here
                        // and is returned as given.
                        callback.onAvailableLoaded(data, parameters, (String) response.body());
                    }
                    catch (HappyException e)
                    {
                        callback.failureCall(e);
                    }
                }

                @Override public void handleFailure(Call call, Throwable t)
                {
                    // Transport errors are reduced to ConnectionServiceException, and t is not
                    // passed on.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else
        {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface AvailableCallback extends FailureListener
    {
        void onAvailableLoaded(ResponseAwardsAvailable data, Bundle parameters, String rawResponse);
    }
}
