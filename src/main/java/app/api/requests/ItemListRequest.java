/*
 * Fetches a list of user item info for the given user JSON and delivers it through
 * ItemListCallback.onListLoaded2. request calls the session gate first; a refusal becomes a
 * BadRequestException passed to failureCall without any network call. If the enqueued call gets an
 * answer, its status is checked and its String body parsed into a raw ArrayList. A HappyException
 * from either step, or a transport failure mapped to ConnectionServiceException, also ends in
 * failureCall.
 */
package app.api.requests;

import app.api2.MainApi;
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

import java.util.ArrayList;

/**
 * Clase encargada de llamar al servicio
 */

public abstract class ItemListRequest extends ResponseChecks {
    public static void request(String user, final ItemListCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, user)) {
            service.getItemUserInfo(ApiClient.jsonBody(user)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {

                        checkResponse(response.code());

                        // The list is untyped, so the element type is whatever parseUserInfoList
                        // builds; callers must cast elements themselves.
                        ArrayList body = JsonResponseParser.parseUserInfoList((String) response.body());
                        callback.onListLoaded2(body);

                    }catch(HappyException exc){
                        callback.failureCall(exc);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ItemListCallback extends FailureListener {
        /**
         * Receives the raw ArrayList, which carries no element type.
         */
        void onListLoaded2 (ArrayList items);
    }
}
