/*
 * Wraps the JSON body and enqueues PersonalApi.setCode, then turns the reply into one of two
 * outcomes. A parsed BaseDto goes to onDtoLoaded, and a HappyException goes to the failureCall
 * inherited from FailureListener. No session check runs first, so the body is enqueued on every
 * call.
 */
package app.api.loaders;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.PersonalApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Asks the server for a new PIN code (PersonalApi.setCode, which mails it to the user) and reports
 * the parsed BaseDto.
 */
public abstract class DtoLoader extends ResponseChecks {
    public static void load(final String json, final DtoCallback callback) {
        PersonalApi service = ApiClient.client().create(PersonalApi.class);
        Call call = service.setCode(ApiClient.jsonBody(json));
        // The outcome arrives later in a RequestLogCallback, so load returns before either
        // callback method runs.
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call call, Response response) {
                try {
                    // The status is checked before parsing, so a rejected code reaches failureCall
                    // without parseBaseDto running.
                    ResponseChecks.checkResponse(response.code());
                    callback.onDtoLoaded(JsonResponseParser.parseBaseDto((String) response.body()));
                } catch (HappyException e) {
                    callback.failureCall(e);
                }
            }

            @Override
            public void handleFailure(Call call, Throwable t) {
                // The transport throwable is dropped, and callers see only a new
                // ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    public interface DtoCallback extends FailureListener {
        void onDtoLoaded(BaseDto dto);
    }
}
