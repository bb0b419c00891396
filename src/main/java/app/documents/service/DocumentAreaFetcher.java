/*
 * Sends an area id as a JSON body to DocumentApi.listAdvancedDocuments and hands the parsed
 * ResponseDalraVo to a DocumentAreaListener, together with the caller's Bundle and the raw reply
 * body. The request goes out only when ApiClient.shouldSkipSession returns true. Otherwise
 * failureCall gets a BadRequestException before anything is sent.
 */
package app.documents.service;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseDalraVo;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.DocumentApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import retrofit2.Call;
import retrofit2.Response;

public abstract class DocumentAreaFetcher extends ResponseChecks
{
    public interface DocumentAreaListener extends FailureListener
    {
        void onAreaLoaded( ResponseDalraVo result, Bundle data, String response );
    }

    /**
     * The Bundle is not read here. It travels through the callback unchanged, so the listener can
     * tell which call a reply belongs to.
     */
    public static void fetchArea(String area_id, final Bundle data, final DocumentAreaListener listener)
    {
        DocumentApi api = ApiClient.client().create(DocumentApi.class);

        if ( ApiClient.shouldSkipSession( true, area_id ) )
        {
            api.listAdvancedDocuments( ApiClient.jsonBody( area_id) ).enqueue( new RequestLogCallback()
            {
                @Override
                public void handleSuccess( Call<String> call, Response<String> res )
                {
                    try
                    {
                        // The status check runs first, so if it throws, the body is never parsed
                        // and onAreaLoaded is not reached.
                        checkResponse( res.code() );
                        ResponseDalraVo result = JsonResponseParser.parseDalraVo( res.body() );
                        listener.onAreaLoaded( result, data, res.body() );
                    }
                    catch ( HappyException e )
                    {
                        listener.failureCall( e );
                    }
                }

                @Override
                public void handleFailure( Call<String> call, Throwable t )
                {
                    // Any transport Throwable is replaced by a new ConnectionServiceException, and
                    // the original cause is not passed on.
                    listener.failureCall( new ConnectionServiceException() );
                }
            });
        }
        else
            listener.failureCall( new BadRequestException() );
    }
}
