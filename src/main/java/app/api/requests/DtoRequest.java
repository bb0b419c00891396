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
import lq0.d_2;
import lq0.y_2;

/**
 * Clase encargada de llamar al servicio
 */

public abstract class DtoRequest extends ResponseChecks {
    /**
     * Every failure goes to onError, including the skipped-session case. failureCall inherited
     * from FailureListener is never invoked here.
     */
    public static void request(String user, final DtoCallback callback) {
        MainApi service = ApiClient.client().b(MainApi.class);

        if (ApiClient.shouldSkipSession(true, user)) {
            // The user payload is posted to addVote and the reply is parsed as a plain BaseDto.
            service.addVote(ApiClient.jsonBody(user)).y0(new RequestLogCallback() {
                @Override
                public void handleSuccess(d_2 call, y_2 response) {

                    try {

                        // Runs before parsing, so a HappyException here skips onDtoLoaded.
                        checkResponse(response.b());

                        BaseDto body = JsonResponseParser.parseBaseDto((String) response.a());
                        callback.onDtoLoaded(body);

                    }catch(HappyException exc){
                        callback.onError(exc);
                    }
                }

                @Override
                public void handleFailure(d_2 call, Throwable throwable) {
                    // The throwable is discarded and replaced by a new ConnectionServiceException.
                    callback.onError(new ConnectionServiceException());
                }
            });
        } else {
            callback.onError(new BadRequestException());
        }
    }

    public interface DtoCallback extends FailureListener {
        void onDtoLoaded(BaseDto response);

        void onError(HappyException exc);
    }
}
