/*
 * Declares one Retrofit POST to /api/utilities/get_url_metas, which returns the reply as a String.
 */
package app.api2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface UtilitiesApi {
    @POST("/api/utilities/get_url_metas")
    Call<String> getUrlMetas(@Body RequestBody request);
}
