/*
 * Starts a digital-sign process by posting a JSON body and delivering the parsed start response to
 * a listener. The call is enqueued asynchronously, and a failed transport reports a new
 * ConnectionServiceException. A received reply is status-checked through the inherited
 * checkResponse, parsed from its string body and passed to onInitDigitalSign. A HappyException
 * from the check or the parsing goes to failureCall instead.
 */
package app.sign;

import com.valtevel.brasarex.dto.response.ResponseInitDigitalSign;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.JsonResponseParser;

import app.api2.DigitalSignApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

public abstract class InitDigitalSignApi extends ResponseChecks {

    public interface InitDigitalSignListener extends FailureListener {
        void onInitDigitalSign(ResponseInitDigitalSign response);
    }

    public static void initDigitalSign(String json, final InitDigitalSignListener listener) {
        DigitalSignApi api = ApiClient.client().create(DigitalSignApi.class);
        api.initializeDigitalSign(ApiClient.jsonBody(json))
                .enqueue(new RequestLogCallback() {
                    @Override
                    public void handleFailure(Call call, Throwable t) {
                        listener.failureCall(new ConnectionServiceException());
                    }

                    @Override
                    public void handleSuccess(Call call, Response response) {
                        try {
                            checkResponse(response.code());
                            // The cast assumes the call's body arrives as a String; the parser
                            // turns that text into the response object.
                            ResponseInitDigitalSign signResponse = JsonResponseParser.parseInitDigitalSign((String) response.body());
                            listener.onInitDigitalSign(signResponse);
                        } catch (HappyException ex) {
                            listener.failureCall(ex);
                        }
                    }
                });
    }
}
