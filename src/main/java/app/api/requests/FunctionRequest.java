package app.api.requests;

import com.valtevel.brasarex.dto.response.ResponseFunc;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.auth.AuthSession.Session;
import retrofit2.Call;
import retrofit2.Response;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import app.profile.UserProfile;

public abstract class FunctionRequest extends ResponseChecks {

    /**
     * These fields are shared by every call. Each call copies them when it is sent, so the values
     * a reply hands back are the ones stored when its own request went out.
     */
    private static String token;
    private static Session session;
    private static UserProfile profile;

    static String getToken() { return token; }
    static Session getSession() { return session; }
    static UserProfile getProfile() { return profile; }

    public interface FunctionCallback extends FailureListener {
        void onFunctionLoaded(ResponseFunc data, String token, Session session, UserProfile profile);
    }

    /**
     * Has no shouldSkipSession check, so it never fails synchronously. Called directly without
     * start(), it passes whatever was last stored, which is null on first use.
     */
    public static void fetchFunction(String requestBody, FunctionCallback callback) {
        final String callToken = FunctionRequest.getToken();
        final Session callSession = FunctionRequest.getSession();
        final UserProfile callProfile = FunctionRequest.getProfile();
        MainApi api = ApiClient.client().create(MainApi.class);
        api.getFuncValue(ApiClient.jsonBody(requestBody)).enqueue(new RequestLogCallback() {
            @Override public void handleSuccess(Call call, Response response) {
                try {
                    checkResponse(response.code());
                    String responseBody = (String) response.body();
                    ResponseFunc data = JsonResponseParser.parseFunc(responseBody);
                    callback.onFunctionLoaded(data, callToken, callSession, callProfile);
                } catch (HappyException e) {
                    // on error, hand back empty data instead of reporting a failure
                    ResponseFunc empty = new ResponseFunc();
                    callback.onFunctionLoaded(empty, callToken, callSession, callProfile);
                }
            }
            @Override public void handleFailure(Call call, Throwable error) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    /**
     * The fields are stored before the request is sent so the request can copy them for its reply.
     */
    public static void start(String requestBody, String tk, Session sess, UserProfile prof, FunctionCallback callback) {
        token = tk;
        session = sess;
        profile = prof;
        fetchFunction(requestBody, callback);
    }
}
