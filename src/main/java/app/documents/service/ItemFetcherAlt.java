/*
 * Posts a document id as a JSON body to DocumentApi.removeDocument and hands the reply, parsed as
 * a BaseDto, to onItemAltLoaded. It differs from ItemFetcher only in its endpoint and its
 * listener. The gate via ApiClient.shouldSkipSession, the status check and the mapping of failures
 * are the same.
 */
package app.documents.service;

import com.valtevel.brasarex.dto.BaseDto;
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

public abstract class ItemFetcherAlt extends ResponseChecks
{
    public interface ItemAltListener extends FailureListener
    {
        void onItemAltLoaded( BaseDto result );
    }

    public static void fetchItemAlt(String document_id, ItemAltListener listener)
    {
        DocumentApi api = ApiClient.client().create(DocumentApi.class);

        // A rejected id short-circuits to a BadRequestException, and no request is sent.
        if ( ApiClient.shouldSkipSession( true, document_id ) )
        {
            api.removeDocument( ApiClient.jsonBody( document_id) )
                .enqueue( new RequestLogCallback()
            {
                @Override
                public void handleSuccess( Call<String> call, Response<String> res)
                {
                    try
                    {
                        // If this throws, parsing and onItemAltLoaded are skipped and the
                        // exception reaches failureCall.
                        checkResponse( res.code() );
                        BaseDto result = JsonResponseParser.parseBaseDto( res.body() );
                        listener.onItemAltLoaded( result );
                    }
                    catch (HappyException e)
                    {
                        listener.failureCall( e );
                    }
                }

                @Override
                public void handleFailure( Call<String> call, Throwable t )
                {
                    // The original Throwable is not kept, and a new ConnectionServiceException is
                    // reported instead.
                    listener.failureCall( new ConnectionServiceException() );
                }
            });
        }
        else
            listener.failureCall( new BadRequestException() );
    }
}
