/*
 * Fetches a WorkingHoursConfig through WorkingHoursApi.getWeekday, with the token sent as a JSON
 * body, and hands it to the callback together with the caller's Bundle. The Bundle is not read or
 * changed here; it is only carried through the asynchronous call so the callback receives it with
 * the result. Errors go to failureCall as BadRequestException, ConnectionServiceException or the
 * caught HappyException.
 */
package app.workinghours;

import android.os.Bundle;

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

public abstract class ConfigWithBundleRequest extends ResponseChecks {

    public static void fetchConfigWithBundle(String token, final Bundle bundle, final ConfigWithBundleCallback callback) {
        WorkingHoursApi apiService = ApiClient.client().create(
                WorkingHoursApi.class
        );

        // Only a true answer from shouldSkipSession(true, token) sends the request; otherwise
        // failureCall runs before this method returns.
        boolean skipToken = ApiClient.shouldSkipSession(true, token);
        if (skipToken) {
            apiService.getWeekday(ApiClient.jsonBody(token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleFailure(Call apiCall, Throwable t) {
                            callback.failureCall(new ConnectionServiceException());
                        }

                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                // The status code is checked before parseWorkingHoursConfig runs,
                                // so a HappyException from the check skips parsing entirely.
                                checkResponse(response.code());
                                String jsonResponse = (String) response.body();
                                WorkingHoursConfig config = JsonResponseParser.parseWorkingHoursConfig(jsonResponse);

                                callback.onConfigWithBundleLoaded(config, bundle);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ConfigWithBundleCallback extends FailureListener {
        void onConfigWithBundleLoaded(WorkingHoursConfig config, Bundle bundle);
    }
}
