/*
 * Gates a document id through ApiClient.shouldSkipSession and, when it passes, enqueues
 * DocumentApi.readDocument with the id as a JSON body. Both callbacks are empty, so the
 * DocumentCallback receives failureCall, with a BadRequestException, only when the gate rejects
 * the id.
 */
package app.documents.service;

import com.valtevel.brasarex.utils.exceptions.BadRequestException;

import app.api2.DocumentApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import retrofit2.Call;
import retrofit2.Response;

public abstract class DocumentDeleter extends ResponseChecks
{
    /**
     * Adds no methods, so failureCall from FailureListener is its only callback.
     */
    public interface DocumentCallback
            extends FailureListener {}

    public static void deleteDocument( String id_document, DocumentCallback listener )
    {
        DocumentApi api = ApiClient.client().create(DocumentApi.class);

        if ( ApiClient.shouldSkipSession( true, id_document ) )
        {
            api.readDocument( ApiClient.jsonBody( id_document) )
                .enqueue( new RequestLogCallback()
            {
                @Override
                public void handleSuccess( Call<String> call, Response<String> res ) {}

                @Override
                public void handleFailure( Call<String> call, Throwable t ) {}
            });
        }
        else
            listener.failureCall( new BadRequestException() );
    }
}
