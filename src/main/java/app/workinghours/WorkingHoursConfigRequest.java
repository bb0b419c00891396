/*
 * Sends the token through WorkingHoursApi.addTimeslots and gives the parsed WorkingHoursConfig to
 * the callback along with an AlertDialog supplied by the caller. The dialog is not shown,
 * dismissed or otherwise used here; it is only passed on with the result so the callback can act
 * on it. Failures reach failureCall as BadRequestException, ConnectionServiceException or the
 * HappyException caught during checking or parsing.
 */
package app.workinghours;

import android.app.AlertDialog;

import app.api2.WorkingHoursApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.beans.WorkingHoursConfig;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class WorkingHoursConfigRequest extends ResponseChecks {

    public static void fetchConfigWithDialog(String token, final AlertDialog dialog, final ConfigWithDialogCallback callback) {
        WorkingHoursApi apiService = ApiClient.client().create(
                WorkingHoursApi.class
        );

        // The call is enqueued only if shouldSkipSession(true, token) is true; otherwise the
        // callback fails at once.
        boolean skipToken = ApiClient.shouldSkipSession(true, token);
        if (skipToken) {
            apiService.addTimeslots(ApiClient.jsonBody(token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleFailure(Call apiCall, Throwable t) {
                            callback.failureCall(new ConnectionServiceException());
                        }

                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // The status code is checked before the body is parsed with
                                // parseWorkingHoursConfig, so a HappyException here skips
                                // onConfigWithDialogLoaded.
                                checkResponse(response.code());
                                String jsonResponse = (String) response.body();
                                WorkingHoursConfig configResponse = JsonResponseParser.parseWorkingHoursConfig(jsonResponse);

                                callback.onConfigWithDialogLoaded(configResponse, dialog);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ConfigWithDialogCallback extends FailureListener {
        void onConfigWithDialogLoaded(WorkingHoursConfig config, AlertDialog dialog);
    }
}
