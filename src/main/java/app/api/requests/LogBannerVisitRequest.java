/*
 * Reports a banner visit by posting a JSON body to MainApi.logBannerVisit without waiting for any
 * result. logBannerVisit takes no callback, so every problem is only written to AppLogger under
 * the tag "LogBannerVisitService", and the caller is never told of it.
 */
package app.api.requests;

import app.api2.MainApi;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.AppLogger;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class LogBannerVisitRequest extends ResponseChecks {

    public static void logBannerVisit(String json) {
        MainApi service = ApiClient.client().create(MainApi.class);

        // If shouldSkipSession(true, json) is false, nothing is sent and the BadRequestException
        // below is created only to be logged.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.logBannerVisit(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {

                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        // The reply body is ignored. Only the status code is checked, and a
                        // failing code is logged.
                        checkResponse(response.code());
                    } catch (HappyException e) {
                        AppLogger.error("LogBannerVisitService", e.getMessage(), e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable is not logged. A new ConnectionServiceException with a fixed
                    // message is logged in its place.
                    AppLogger.error("LogBannerVisitService", "Connection Service Exception", new ConnectionServiceException());
                }
            });
        } else {
            AppLogger.error("LogBannerVisitService", "Bad Request Exception", new BadRequestException());
        }
    }
}
