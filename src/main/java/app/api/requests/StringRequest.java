/*
 * Passes requestBody unchanged to MainApi.fetchTextByUrl, with no JSON wrapping and no
 * shouldSkipSession gate. It extracts a thumbnail URL from the reply with parseThumbnailUrl and
 * returns it with the caller's Bundle. Failures carry no exception: a HappyException and a
 * transport error both end in onStringFailed with only the Bundle.
 */
package app.api.requests;

import android.os.Bundle;

import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import retrofit2.Call;
import retrofit2.Response;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;

public abstract class StringRequest extends ResponseChecks {

    public interface StringCallback extends FailureListener {
        void onStringLoaded(String thumbnailUrl, Bundle bundle);
        void onStringFailed(Bundle bundle);
    }

    public static void fetchString(String requestBody, Bundle bundle, StringCallback callback) {
        MainApi api = ApiClient.client().create(MainApi.class);
        // Unlike most requests here, the call is always enqueued, so every outcome arrives
        // asynchronously.
        api.fetchTextByUrl(requestBody).enqueue(new RequestLogCallback() {
            @Override public void handleSuccess(Call call, Response response) {
                try {
                    checkResponse(response.code());
                    String responseBody = (String) response.body();
                    String thumbnailUrl = JsonResponseParser.parseThumbnailUrl(responseBody);
                    callback.onStringLoaded(thumbnailUrl, bundle);
                } catch (HappyException e) {
                    callback.onStringFailed(bundle);
                }
            }
            @Override public void handleFailure(Call call, Throwable error) {
                callback.onStringFailed(bundle);
            }
        });
    }
}
