/*
 * Sends the PIN change request and reports back through a LoadCallback. load checks the session
 * JSON first, then enqueues PersonalApi.changePin with that JSON as the body. The anonymous
 * RequestLogCallback turns the HTTP result into exactly one call on the LoadCallback: success with
 * the parsed BaseDto, or failureCall with an exception.
 */
package documents;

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

/**
 * Asks the server to reset the personal-documents PIN (/api/personal/change_pin with the session
 * only, as ResetPinRequest sends it) so the user can set a
 * new security PIN. The body is the session JSON UrlBuilder.buildAppUrl makes.
 */
public abstract class ProfileLoader extends ResponseChecks {

    public interface LoadCallback extends FailureListener {
        void onDocumentOperationSuccess(BaseDto result);
    }

    public static void load(String json, final LoadCallback callback) {
        // When ApiClient.shouldSkipSession(true, json) returns false, no request is made and the
        // callback gets a BadRequestException right away.
        if (!ApiClient.shouldSkipSession(true, json)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        PersonalApi api = ApiClient.client().create(PersonalApi.class);
        api.changePin(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call<String> call, Response<String> response) {
                try {
                    // checkResponse comes from ResponseChecks; any HappyException from it or from
                    // parsing goes to failureCall, so success is reported only after both pass.
                    checkResponse(response.code());
                    callback.onDocumentOperationSuccess(JsonResponseParser.parseBaseDto(response.body()));
                } catch (HappyException e) {
                    callback.failureCall(e);
                }
            }

            @Override
            public void handleFailure(Call<String> call, Throwable t) {
                // Every transport failure becomes a ConnectionServiceException, and the Throwable
                // t is not passed on.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
