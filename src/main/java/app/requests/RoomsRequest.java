/*
 * Lists meeting rooms through MeetingRoomApi.listAllInfo. send enqueues the JSON as the request
 * body only when ApiClient.shouldSkipSession(true, json) is true. A checked answer is parsed into
 * a ResponseInfoList and delivered to onRoomsLoaded along with the raw body. Status and parser
 * errors, transport failures and a refused send go to failureCall.
 */
package app.requests;

import app.api2.MeetingRoomApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import com.valtevel.brasarex.dto.response.ResponseInfoList;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists the meeting rooms the user can join (MeetingRoomApi.listAllInfo); the raw answer goes
 * along with the parsed list.
 */
public abstract class RoomsRequest extends ResponseChecks {

    public static void send(String json, final RoomsCallback callback) {
        MeetingRoomApi service = ApiClient.client().create(MeetingRoomApi.class);

        // Otherwise BadRequestException goes to failureCall synchronously, with no network call.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.listAllInfo(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        checkResponse(response.code());
                        // The second argument is the unparsed response body, read again after
                        // parsing, and it lands in the parameter named message.
                        callback.onRoomsLoaded(JsonResponseParser.parseInfoList(response.body()), response.body());
                    } catch (HappyException e) {
                        // A HappyException from the status check or the parser skips
                        // onRoomsLoaded.
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface RoomsCallback extends FailureListener {
        /**
         * Despite its name, message carries the raw JSON body, not a server message field.
         */
        void onRoomsLoaded(ResponseInfoList list, String message);
    }
}
