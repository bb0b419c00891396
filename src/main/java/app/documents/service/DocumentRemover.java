/*
 * When ApiClient.shouldSkipSession accepts the id, enqueues DocumentApi.removeFileUpload with the
 * id as a JSON body. Both callbacks are empty and there is no else branch, so the
 * DocumentRemoveListener is not called on any path.
 */
package app.documents.service;

import app.api2.DocumentApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import retrofit2.Call;
import retrofit2.Response;

public abstract class DocumentRemover extends ResponseChecks
{
    public interface DocumentRemoveListener
            extends FailureListener {}

    public static void removeDocument( String id_document, DocumentRemoveListener listener )
    {
        DocumentApi api = ApiClient.client().create(DocumentApi.class);

        // A rejected id simply returns, without sending anything or notifying the listener.
        if ( ApiClient.shouldSkipSession( true, id_document ) )
        {
            api.removeFileUpload( ApiClient.jsonBody( id_document) )
                .enqueue( new RequestLogCallback()
            {
                @Override
                public void handleSuccess( Call<String> call, Response<String> res ) {}

                @Override
                public void handleFailure( Call<String> call, Throwable t ) {}
            });
        }
    }
}
