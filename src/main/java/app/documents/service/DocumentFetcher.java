/*
 * Loads a single Document by id. The id is posted as a JSON body to DocumentApi.getDocumentItem,
 * the reply's status is checked, and the body is parsed with JsonResponseParser.parseDocument
 * before it reaches onDocumentLoaded. A rejection by the session gate, a HappyException from the
 * status check or parser, and a transport failure go to failureCall instead.
 */
package app.documents.service;

import com.valtevel.brasarex.beans.Document;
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

public abstract class DocumentFetcher extends ResponseChecks
{
    public interface DocumentListener extends FailureListener
    {
        void onDocumentLoaded( Document result );
    }

    public static void fetchDocument( String id_document, DocumentListener listener )
    {
        DocumentApi api = ApiClient.client().create(DocumentApi.class);

        // When this returns false, no request is made and the listener is told synchronously,
        // inside this same call.
        if ( ApiClient.shouldSkipSession( true, id_document ) )
        {
            api.getDocumentItem( ApiClient.jsonBody( id_document) )
                .enqueue( new RequestLogCallback()
            {
                @Override
                public void handleSuccess( Call<String> call, Response<String> res)
                {
                    try
                    {
                        // If this throws, parsing is skipped and the HappyException is forwarded
                        // to failureCall as it is.
                        checkResponse( res.code() );
                        Document result = JsonResponseParser.parseDocument( res.body() );
                        listener.onDocumentLoaded( result );
                    }
                    catch (HappyException e)
                    {
                        listener.failureCall( e );
                    }
                }

                @Override
                public void handleFailure( Call<String> call, Throwable t )
                {
                    // The Throwable is dropped, and listeners see only a fresh
                    // ConnectionServiceException.
                    listener.failureCall( new ConnectionServiceException() );
                }
            });
        }
        else
            listener.failureCall( new BadRequestException() );
    }
}
