/*
 * Requests award types from getAwardTypes and returns them as ResponseAwardsCategories, together
 * with the caller's Bundle and the raw reply. ApiClient.shouldSkipSession must accept json2send,
 * or BadRequestException is reported at once and nothing is sent. Otherwise the request runs
 * through Retrofit's enqueue, and CategoriesCallback hears the outcome later.
 */
package awards.service;

import android.os.Bundle;

import app.api2.AwardsApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseAwardsCategories;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class AwardsCategoriesService extends ResponseChecks
{
    public static void loadCategories(String json2send, final Bundle parameters, final CategoriesCallback callback)
    {
        AwardsApi api = ApiClient.client().create(AwardsApi.class);

        // On false, failureCall fires synchronously before loadCategories returns.
        if (ApiClient.shouldSkipSession(true, json2send))
        {
            api.getAwardTypes(ApiClient.jsonBody(json2send)).enqueue(new RequestLogCallback()
            {
                @Override public void handleSuccess(Call call, Response response)
                {
                    try
                    {
                        // The status is checked first, and a HappyException from it or from
                        // parsing skips onCategoriesLoaded and reaches failureCall instead.
                        checkResponse(response.code());

                        // The getAwardTypes response is parsed into ResponseAwardsCategories. The
                        // same response.body() body is also passed on raw.
                        final ResponseAwardsCategories data = JsonResponseParser.parseAwardsCategories((String) response.body());
                        // This code never touches parameters, so the caller gets back the Bundle
                        // it supplied, along with the results.
                        callback.onCategoriesLoaded(data, parameters, (String) response.body());
                    }
                    catch (HappyException e)
                    {
                        callback.failureCall(e);
                    }
                }

                @Override public void handleFailure(Call call, Throwable t)
                {
                    // The original Throwable is discarded in favour of ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else
        {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface CategoriesCallback extends FailureListener
    {
        void onCategoriesLoaded(ResponseAwardsCategories data, Bundle parameters, String rawResponse);
    }
}
