/*
 * Fetches a list from WorkingHoursApi.getIntervals, with the token as a JSON body, and hands the
 * callback three things. These are the ArrayList built by JsonResponseParser.parseIntervals, the
 * caller's Bundle unchanged, and the raw String body. The callback thus has the original JSON text
 * as well as the parsed items. Failures reach failureCall as BadRequestException,
 * ConnectionServiceException or a caught HappyException.
 */
package app.workinghours;

import android.os.Bundle;

import app.api2.WorkingHoursApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public abstract class WorkingHoursListRequest extends ResponseChecks {

    public static void fetchWorkingHoursList(String token, final Bundle bundle, final WorkingHoursListCallback callback) {
        WorkingHoursApi apiService = ApiClient.client().create(
                WorkingHoursApi.class
        );

        // A false result from shouldSkipSession(true, token) means no request is sent and an
        // immediate BadRequestException is reported.
        boolean skipToken = ApiClient.shouldSkipSession(true, token);
        if (skipToken) {
            apiService.getIntervals(ApiClient.jsonBody(token))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleFailure(Call apiCall, Throwable t) {
                            callback.failureCall(new ConnectionServiceException());
                        }

                        @Override
                        public void handleSuccess(Call apiCall, Response response) {
                            try {
                                checkResponse(response.code());
                                // response.body() is cast to String twice: once here for parsing,
                                // and once below for the raw copy passed to the callback.
                                ArrayList workingHoursResponse = JsonResponseParser.parseIntervals((String) response.body());

                                callback.onWorkingHoursListLoaded(workingHoursResponse, bundle, (String) response.body());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface WorkingHoursListCallback extends FailureListener {
        void onWorkingHoursListLoaded(ArrayList workingHoursList, Bundle bundle, String jsonResponse);
    }
}
