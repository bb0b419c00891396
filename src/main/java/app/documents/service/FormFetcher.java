/*
 * Posts a form id as a JSON body to PersonalApi.sendDocument and passes the reply, parsed as a
 * BaseDto, to onFormLoaded along with the caller's Bundle. It goes through PersonalApi rather than
 * DocumentApi. The gating by ApiClient.shouldSkipSession, the status check and the mapping of
 * failures to exceptions match the other fetchers here.
 */
package app.documents.service;

import android.os.Bundle;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.PersonalApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import retrofit2.Call;
import retrofit2.Response;

public abstract class FormFetcher extends ResponseChecks
{
    public interface FormListener extends FailureListener
    {
        void onFormLoaded( BaseDto result, Bundle data );
    }

    /**
     * data is returned untouched in onFormLoaded, so the caller can carry context across the
     * asynchronous enqueue.
     */
    public static void fetchForm(String form_id, final Bundle data, final FormListener listener)
    {
        PersonalApi api = ApiClient.client().create(PersonalApi.class);

        if ( ApiClient.shouldSkipSession( true, form_id ) )
        {
            api.sendDocument( ApiClient.jsonBody( form_id) )
                .enqueue( new RequestLogCallback()
            {
                @Override
                public void handleSuccess( Call<String> call, Response<String> res )
                {
                    try
                    {
                        // Runs before parsing. A HappyException from here or from parseBaseDto
                        // goes to failureCall, and onFormLoaded is skipped.
                        checkResponse( res.code() );
                        BaseDto result = JsonResponseParser.parseBaseDto( res.body() );
                        listener.onFormLoaded( result, data );
                    }
                    catch (HappyException e)
                    {
                        listener.failureCall( e );
                    }
                }

                @Override
                public void handleFailure( Call<String> call, Throwable t )
                {
                    // Transport errors of any kind become a new ConnectionServiceException.
                    listener.failureCall( new ConnectionServiceException() );
                }
            });
        }
        else
            listener.failureCall( new BadRequestException() );
    }
}
