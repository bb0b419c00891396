/*
 * Adds, removes and lists favourites, each call posting a RequestBody the caller has built and
 * getting the reply typed as a String.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FavouritesApi {
    @POST("/api/favourites/add_favourite")
    Call<String> addFavourite(@Body RequestBody body);

    @POST("/api/favourites/remove_favourite ")
    Call<String> removeFavourite(@Body RequestBody body);

    @POST("/api/favourites/favourites")
    Call<String> listFavourites(@Body RequestBody body);
}
