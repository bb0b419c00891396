/*
 * Declares the wiki endpoints under /api/wiki/ as Retrofit POSTs. Each sends a RequestBody built
 * by the caller and returns the reply as a String.
 */
package app.api2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface WikiApi {
    @POST("/api/wiki/record")
    Call<String> recordWiki(@Body RequestBody it);

    @POST("/api/wiki/list")
    Call<String> listWiki(@Body RequestBody it);

    @POST("/api/wiki/index")
    Call<String> getWikiIndex(@Body RequestBody it);
}
