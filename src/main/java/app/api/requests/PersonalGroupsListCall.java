/*
 * Posts params as JSON to MainApi.listGroups and passes the parsed ResponsePersonalGroups to
 * onGroupsLoaded. showErrors controls whether asynchronous errors are reported. When it is false,
 * a transport failure, a bad status or a parse failure gives the callback no call at all. The
 * BadRequestException raised when ApiClient.shouldSkipSession(true, params) is false is reported
 * regardless of showErrors.
 */
package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class PersonalGroupsListCall extends ResponseChecks {

    public static void fetch(String params, boolean showErrors, PersonalGroupsListCallback callback) {
        final MainApi mainApi = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, params)) {
            final Call apiCall = mainApi.listGroups(ApiClient.jsonBody(params));

            apiCall.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call call, Throwable t) {
                    // With showErrors false the failure is swallowed, so a caller waiting for any
                    // callback will wait forever.
                    if (showErrors) {
                        callback.failureCall(new ConnectionServiceException());
                    }
                }

                @Override
                public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        // A HappyException here skips parsing and lands in the catch below.
                        checkResponse(apiResponse.code());

                        final ResponsePersonalGroups info = JsonResponseParser.parseGroups((String) apiResponse.body());

                        callback.onGroupsLoaded(info);
                    } catch (HappyException e) {
                        // Same rule as in handleFailure: HTTP and parse errors reach failureCall
                        // only when showErrors is true.
                        if (showErrors) {
                            callback.failureCall(e);
                        }
                    }
                }
            });
        } else {
            // Not gated by showErrors: a request refused before sending is always reported,
            // synchronously.
            callback.failureCall(new BadRequestException());
        }
    }

    public interface PersonalGroupsListCallback extends FailureListener {
        void onGroupsLoaded(final ResponsePersonalGroups groups);
    }
}
