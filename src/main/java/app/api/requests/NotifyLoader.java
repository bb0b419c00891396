/*
 * Posts the given JSON to the change-PIN endpoint of PersonalApi. Once the response passes
 * checkResponse and parses as a base DTO, it returns the caller's Bundle through onNotifySuccess.
 * Check or parse failures, transport errors as ConnectionServiceException, and a false
 * shouldSkipSession result as BadRequestException all end at failureCall.
 */
package app.api.requests;

import android.os.Bundle;

import app.api2.PersonalApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class NotifyLoader extends ResponseChecks {
    public interface NotifyCallback extends FailureListener {
        void onNotifySuccess(Bundle extras);
    }

    public static void load(final String json, final Bundle extras, final NotifyCallback callback) {
        // This is the only loader here built on PersonalApi rather than MainApi or MaintenanceApi.
        final PersonalApi service = ApiClient.client().create(PersonalApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            final Call call = service.changePin(ApiClient.jsonBody(json));
            call.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call apiCall, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call apiCall, Response response) {
                    try {
                        checkResponse(response.code());
                        // The parsed value is dropped. The call only decides, by throwing or not,
                        // whether onNotifySuccess runs.
                        JsonResponseParser.parseBaseDto((String) response.body());
                        callback.onNotifySuccess(extras);
                    } catch (HappyException exception) {
                        callback.failureCall(exception);
                    }
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
