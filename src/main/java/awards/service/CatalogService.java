/*
 * Loads the catalog from getCatalog, parses it into ResponseCatalog and passes it to
 * CatalogCallback, together with the caller's Bundle and the raw body. ApiClient.shouldSkipSession
 * must accept json2send first; if not, BadRequestException is delivered at once and nothing is
 * sent. Otherwise Retrofit's enqueue runs the call asynchronously. The outcome arrives later as
 * onCatalogLoaded or failureCall, both on the same callback object.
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

public abstract class CatalogService extends ResponseChecks
{
    public static void loadCatalog(String json2send, final Bundle parameters, final CatalogCallback callback)
    {
        AwardsApi api = ApiClient.client().create(AwardsApi.class);

        // On false, the callback fires synchronously inside loadCatalog.
        if (ApiClient.shouldSkipSession(true, json2send))
        {
            api.getCatalog(ApiClient.jsonBody(json2send)).enqueue(new RequestLogCallback()
            {
                @Override public void handleSuccess(Call call, Response response)
                {
                    try
                    {
                        // If this throws HappyException, parsing and onCatalogLoaded are skipped
                        // and failureCall receives the exception.
                        checkResponse(response.code());

                        // Both the parsed ResponseCatalog and the raw string come from
                        // response.body().
                        final ResponseCatalog data = JsonResponseParser.parseCatalog((String) response.body());
                        callback.onCatalogLoaded(data, parameters, (String) response.body());
                    }
                    catch (HappyException e)
                    {
                        callback.failureCall(e);
                    }
                }

                @Override public void handleFailure(Call call, Throwable t)
                {
                    // Any transport failure becomes a fresh ConnectionServiceException, and t
                    // itself is not passed on.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else
        {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface CatalogCallback extends FailureListener
    {
        void onCatalogLoaded(ResponseCatalog data, Bundle parameters, String rawResponse);
    }
}
