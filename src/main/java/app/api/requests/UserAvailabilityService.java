package app.api.requests;

import com.valtevel.brasarex.dto.response.ResponseUserAvailability;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import lq0.d_2;
import lq0.y_2;

/**
 * Posts params to checkUserAvailability. It returns the parsed ResponseUserAvailability plus the
 * raw string it was parsed from.
 */
public abstract class UserAvailabilityService extends ResponseChecks {
    public static void fetchUserAvailability(final String params, final AvailabilityCallback callback) {
        MainApi mainService = (MainApi) ApiClient.getClient().b(MainApi.class);
        // If shouldSkipSession(true, params) is false, nothing is sent and failureCall runs
        // synchronously with a BadRequestException.
        if (!ApiClient.shouldSkipSession(true, params)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        d_2 call = mainService.checkUserAvailability(ApiClient.getJsonBody(params));
        call.y0(new RequestLogCallback() {
            @Override
            public void handleSuccess(d_2 call, y_2 response) {
                try {
                    ResponseChecks.checkResponse(response.b());
                    ResponseUserAvailability availability = JsonResponseParser.parseUserAvailability((String) response.a());
                    // The same response.a() string is parsed and also handed on unparsed.
                    callback.onAvailabilityLoaded(availability, (String) response.a());
                } catch (HappyException e) {
                    callback.failureCall(e);
                    return;
                }
            }

            @Override
            public void handleFailure(d_2 call, Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
    public interface AvailabilityCallback extends FailureListener {
        void onAvailabilityLoaded(ResponseUserAvailability availability, String responseString);
    }

}
