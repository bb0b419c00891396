/*
 * Posts the user JSON to the vote endpoint and hands the parsed BaseDto, or an error, to a
 * DtoCallback. The session gate in request decides synchronously whether the call is enqueued;
 * when it refuses, onError receives a BadRequestException immediately. All three failure paths in
 * this class use the interface's own onError, never failureCall from FailureListener.
 */
package app.api.requests;

import com.valtevel.brasarex.dto.BaseDto;
import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Clase encargada de llamar al servicio
 */

public abstract class DtoRequest extends ResponseChecks {
    public static void request(String user, final DtoCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, user)) {
            service.addVote(ApiClient.jsonBody(user)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {

                    try {

                        // The status check runs before parsing, so an error status never reaches
                        // parseBaseDto; either step throwing HappyException sends it to onError.
                        checkResponse(response.code());

                        BaseDto body = JsonResponseParser.parseBaseDto((String) response.body());
                        callback.onDtoLoaded(body);

                    }catch(HappyException exc){
                        callback.onError(exc);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable throwable) {
                    // Any network-level Throwable is replaced by a fresh
                    // ConnectionServiceException.
                    callback.onError(new ConnectionServiceException());
                }
            });
        } else {
            callback.onError(new BadRequestException());
        }
    }

    public interface DtoCallback extends FailureListener {
        void onDtoLoaded(BaseDto response);

        /**
         * The error hook that request uses for this callback, whether the failure is synchronous
         * or asynchronous.
         */
        void onError(HappyException exc);
    }
}
