package app.ticket;

import android.os.Bundle;

import app.api2.TicketApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

import com.valtevel.brasarex.dto.response.ResponseComparative;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import lq0.d_2;
import lq0.y_2;

public abstract class ComparativeFetcher extends ResponseChecks {

    public interface ComparativeCallback extends FailureListener {
        void onComparativeLoaded2(ResponseComparative comparative, Bundle extras, String jsonBody);
    }

    /**
     * extras is captured by the handler and handed back as the same reference, so changes made to
     * it before the reply arrives are seen by the callback. Each path ends in one callback call.
     */
    public static void loadComparative(String private_token, Bundle extras, ComparativeCallback callback) {
        TicketApi api = ApiClient.client().b(TicketApi.class);
        if (ApiClient.shouldSkipSession(true, private_token)) {
            api.getComparative(ApiClient.jsonBody(private_token))
                    .y0(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(d_2 apiCall, y_2 response) {
                            try {
                                // A failed check skips parsing; its HappyException goes to
                                // failureCall unchanged.
                                checkResponse(response.b());
                                ResponseComparative comparativeResponse = JsonResponseParser.parseComparative((String) response.a());
                                // jsonBody is the exact string that was parsed into
                                // comparativeResponse.
                                callback.onComparativeLoaded2(comparativeResponse, extras, (String) response.a());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }
                        @Override
                        public void handleFailure(d_2 apiCall, Throwable throwable) {
                            // Throwable dropped; the caller sees a new ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
