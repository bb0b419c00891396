/*
 * Loads a single wall item for the user JSON and delivers the parsed item, the caller's Bundle and
 * the raw body text through WallItemCallback. request checks the session gate first; on refusal
 * onWallItemFailed receives a BadRequestException synchronously. Once the call is enqueued, the
 * response status is checked before the body is parsed. Any HappyException from either step, or a
 * transport failure converted to ConnectionServiceException, also ends in onWallItemFailed.
 */
package app.api.requests;

import android.os.Bundle;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseWallItem;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public abstract class WallItemRequest extends ResponseChecks {
    public static void request(String user, Bundle bundle, final WallItemCallback callback) {
        MainApi service = ApiClient.client().create(MainApi.class);

        if (ApiClient.shouldSkipSession(true, user)) {
            service.getWallItem(ApiClient.jsonBody(user)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call call, Response response) {
                    try {
                        checkResponse(response.code());

                        ResponseWallItem body = JsonResponseParser.parseWallItem((String) response.body());
                        // The raw string is the same body just parsed, passed alongside the
                        // object, and the Bundle is the unchanged one given to request.
                        callback.onWallItemLoaded(body, bundle, (String) response.body());

                    }catch(HappyException exc){
                        callback.onWallItemFailed(exc);
                    }
                }

                @Override
                public void handleFailure(Call call, Throwable throwable) {
                    // The transport Throwable is not forwarded.
                    callback.onWallItemFailed(new ConnectionServiceException());
                }
            });
        } else {
            callback.onWallItemFailed(new BadRequestException());
        }
    }

    public interface WallItemCallback extends FailureListener {
        void onWallItemLoaded(ResponseWallItem response, Bundle bundle, String raw);

        /**
         * Every failure of this request arrives here, and this class does not use failureCall.
         */
        void onWallItemFailed(HappyException exc);
    }
}
