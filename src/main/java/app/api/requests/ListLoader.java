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
import lq0.d_2;
import lq0.y_2;

public abstract class ListLoader extends ResponseChecks {
    public interface ListCallback extends FailureListener {
        /**
         * Receives a raw ArrayList holding whatever parseUserInfoList returns, so callers must
         * cast its elements.
         */
        void onListLoaded(ArrayList dto);
    }

    public static void load(final String json, final ListCallback callback) {
        final MainApi service = ApiClient.client().b(MainApi.class);
        // Skipped with BadRequestException through failureCall when shouldSkipSession(true, json)
        // is false.
        if (ApiClient.shouldSkipSession(true, json)) {
            // The call made is removeUserInfo; its reply is parsed as a user info list.
            final d_2 call = service.removeUserInfo(ApiClient.jsonBody(json));
            call.y0(new RequestLogCallback() {
                                @Override
                                public void handleFailure(d_2 apiCall, Throwable throwable) {
                                    callback.failureCall(new ConnectionServiceException());
                                }

                                @Override
                                public void handleSuccess(d_2 apiCall, y_2 response) {
                                    try {
                                        checkResponse(response.b());
                                        final ArrayList dto = JsonResponseParser.parseUserInfoList((String) response.a());
                                        callback.onListLoaded(dto);
                                    } catch (HappyException exception) {
                                        // Rejected and unparsable responses share failureCall with
                                        // transport failures.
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
