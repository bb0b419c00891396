/*
 * Posts the token, wrapped by ApiClient.jsonBody, to the removeInterval call of WorkingHoursApi
 * and reports the result through a BaseDtoAltCallback. A refused token fails at once with
 * BadRequestException, and a transport failure fails with ConnectionServiceException. A response
 * first passes checkResponse on its status code; its String body is then parsed by
 * JsonResponseParser.parseBaseDto and handed to onBaseDtoAltLoaded.
 */
package app.workinghours;

import app.api2.WorkingHoursApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseDtoAltRequest extends ResponseChecks {

    public static void fetchBaseDtoAlt(String token, final BaseDtoAltCallback callback) {
        WorkingHoursApi apiService = ApiClient.client().create(
                WorkingHoursApi.class
        );

        // Nothing is sent unless shouldSkipSession(true, token) returns true. The else branch
        // calls failureCall synchronously, before fetchBaseDtoAlt returns.
        boolean skipToken = ApiClient.shouldSkipSession(true, token);
        if (skipToken) {
            apiService.removeInterval(ApiClient.jsonBody(token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleFailure(Call apiCall, Throwable t) {
                            callback.failureCall(new ConnectionServiceException());
                        }

                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // Because the code is checked first, a HappyException from the
                                // check or from parsing skips onBaseDtoAltLoaded and goes to
                                // failureCall. Only HappyException is caught here.
                                checkResponse(response.code());
                                String jsonResponse = (String) response.body();
                                BaseDto baseDtoResponse = JsonResponseParser.parseBaseDto(jsonResponse);

                                callback.onBaseDtoAltLoaded(baseDtoResponse);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface BaseDtoAltCallback extends FailureListener {
        void onBaseDtoAltLoaded(BaseDto response);
    }
}
