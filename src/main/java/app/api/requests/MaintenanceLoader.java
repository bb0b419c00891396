/*
 * Queries the maintenance status and passes the parsed ResponseMaintenance to onMaintenanceLoaded,
 * or a HappyException to onError. It takes no request JSON and makes no shouldSkipSession check,
 * so the call is always enqueued.
 */
package app.api.requests;

import app.api2.MaintenanceApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseMaintenance;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class MaintenanceLoader extends ResponseChecks {
    public interface MaintenanceCallback extends FailureListener {
        void onError(HappyException exception);

        void onMaintenanceLoaded(ResponseMaintenance dto);
    }

    public static void load(final MaintenanceCallback callback) {
        // Uses the client returned by ApiClient.createStatusClient() instead of
        // ApiClient.client(), with the MaintenanceApi interface in place of MainApi.
        final MaintenanceApi service = ApiClient.createStatusClient().create(MaintenanceApi.class);

        final Call call = service.getMaintenance();
        call.enqueue(new RequestLogCallback() {
            @Override
            public void handleFailure(Call apiCall, Throwable throwable) {
                // Transport failures are reported through onError as a ConnectionServiceException,
                // the same method that receives check and parse errors.
                callback.onError(new ConnectionServiceException());
            }

            @Override
            public void handleSuccess(Call apiCall, Response response) {
                try {
                    checkResponse(response.code());
                    final ResponseMaintenance dto = JsonResponseParser.parseMaintenance((String) response.body());
                    callback.onMaintenanceLoaded(dto);
                } catch (HappyException exception) {
                    callback.onError(exception);
                }
            }
        });

    }
}
