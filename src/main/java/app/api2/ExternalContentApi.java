/*
 * Posts a caller-built body to log a visit to external content.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ExternalContentApi {
    @POST("/api/external-content/log_visit")
    Call<String> logVisit(@Body RequestBody body);
}
