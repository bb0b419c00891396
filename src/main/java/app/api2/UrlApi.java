/*
 * Sends a GET to a URL the caller supplies, with the Authorization value set for each call.
 */
package app.api2;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface UrlApi {
    @GET
    Call<String> fetchUrl(@Url String url, @Header("Authorization") String auth);
}
