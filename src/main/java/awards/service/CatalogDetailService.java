/*
 * Calls the getConversions endpoint and parses the reply with parseCatalog into a ResponseCatalog,
 * the same type and parser that CatalogService uses. The result, the caller's Bundle and the raw
 * body go to CatalogDetailCallback. A json2send refused by ApiClient.shouldSkipSession yields an
 * immediate BadRequestException. Otherwise the request is enqueued and answered later.
 */
package awards.service;

import android.os.Bundle;

import app.api2.AwardsApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseCatalog;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class CatalogDetailService extends ResponseChecks
{
    public static void loadCatalogDetail(String json2send, final Bundle parameters, final CatalogDetailCallback callback)
    {
        AwardsApi api = ApiClient.client().create(AwardsApi.class);

        // A false result means failureCall runs synchronously, before loadCatalogDetail returns.
        if (ApiClient.shouldSkipSession(true, json2send))
        {
            api.getConversions(ApiClient.jsonBody(json2send)).enqueue(new RequestLogCallback()
            {
                @Override public void handleSuccess(Call call, Response response)
                {
                    try
                    {
                        // The status is checked before parsing, and a HappyException from the
                        // check or the parse skips onCatalogDetailLoaded.
                        checkResponse(response.code());

                        final ResponseCatalog data = JsonResponseParser.parseCatalog((String) response.body());
                        // response.body() is cast to String twice, once for parsing and once as
                        // the raw copy, and parameters comes back as given.
                        callback.onCatalogDetailLoaded(data, parameters, (String) response.body());
                    }
                    catch (HappyException e)
                    {
                        callback.failureCall(e);
                    }
                }

                @Override public void handleFailure(Call call, Throwable t)
                {
                    // Transport failures lose their Throwable and arrive as
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else
        {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface CatalogDetailCallback extends FailureListener
    {
        void onCatalogDetailLoaded(ResponseCatalog data, Bundle parameters, String rawResponse);
    }
}
