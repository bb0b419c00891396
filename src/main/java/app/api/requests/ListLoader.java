/*
 * Sends the given JSON to the remove-user-info endpoint and returns the user-info list parsed from
 * the response through onListLoaded. The request is made only when
 * ApiClient.shouldSkipSession(true, json) is true. If not, failureCall receives a
 * BadRequestException without any network traffic. Network failures surface as
 * ConnectionServiceException, and a HappyException from checking or parsing is passed to
 * failureCall as is.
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
import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Response;

public abstract class ListLoader extends ResponseChecks {
    public interface ListCallback extends FailureListener {
        /**
         * The list is a raw ArrayList, so its element type is set only by what
         * JsonResponseParser.parseUserInfoList builds.
         */
        void onListLoaded(ArrayList dto);
    }

    public static void load(final String json, final ListCallback callback) {
        final MainApi service = ApiClient.client().create(MainApi.class);
        if (ApiClient.shouldSkipSession(true, json)) {
            final Call call = service.removeUserInfo(ApiClient.jsonBody(json));
            call.enqueue(new RequestLogCallback() {
                                @Override
                                public void handleFailure(Call apiCall, Throwable throwable) {
                                    callback.failureCall(new ConnectionServiceException());
                                }

                                @Override
                                public void handleSuccess(Call apiCall, Response response) {
                                    try {
                                        checkResponse(response.code());
                                        // Parsing runs only after checkResponse returns normally,
                                        // so a response it rejects never reaches the parser.
                                        final ArrayList dto = JsonResponseParser.parseUserInfoList((String) response.body());
                                        callback.onListLoaded(dto);
                                    } catch (HappyException exception) {
                                        callback.failureCall(exception);
                                    }
                                }
                            }
            );
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
