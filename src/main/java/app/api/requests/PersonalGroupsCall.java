/*
 * Posts params as JSON to MainApi.listPersonalGroups and hands the parsed ResponsePersonalGroups,
 * the caller's Bundle and the raw JSON to PersonalGroupsCallback.onGroupsLoaded.
 * ApiClient.shouldSkipSession(true, params) decides whether a request is made. If it is false,
 * failureCall gets a BadRequestException synchronously. After a response, the status code is
 * checked, then parseGroups reads the body. A HappyException from either step goes to failureCall,
 * and the Bundle is not passed on errors.
 */
package app.api.requests;

import android.os.Bundle;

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

public abstract class PersonalGroupsCall extends ResponseChecks {

    public static void fetch(String params, Bundle args, PersonalGroupsCallback callback) {
        MainApi mainApi = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, params)) {
            final Call apiCall = mainApi.listPersonalGroups(ApiClient.jsonBody(params));

            apiCall.enqueue(new RequestLogCallback() {
                @Override
                public void handleFailure(Call call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleSuccess(Call call, Response apiResponse) {
                    try {
                        // If this throws HappyException, the body is never parsed.
                        checkResponse(apiResponse.code());

                        final ResponsePersonalGroups info = JsonResponseParser.parseGroups((String) apiResponse.body());
                        // Argument order here is parsed groups, then args, then JSON, which
                        // differs from CoworkersCall's order. Swapping the last two would not
                        // compile, since they are Bundle and String.
                        callback.onGroupsLoaded(info, args, (String) apiResponse.body());
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }
            });
        }else{
            callback.failureCall(new BadRequestException());
        }
    }

    public interface PersonalGroupsCallback extends FailureListener {
        void onGroupsLoaded(final ResponsePersonalGroups groups, final Bundle args, final String json);
    }
}
