/*
 * Declares the award endpoints as a Retrofit service: each method posts a RequestBody the caller
 * has already built to a fixed path under /api/awards and returns a Call whose reply is typed as a
 * String. A Call sends nothing until it is executed or enqueued, and it can run only once, so
 * clone it to retry.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AwardsApi {
    @POST("/api/awards/get_awards")
    Call<String> getAwards(@Body RequestBody body);

    @POST("/api/awards/list_awards_available_user")
    Call<String> listAwardsAvailableUser(@Body RequestBody body);

    @POST("/api/awards/get_conversions")
    Call<String> getConversions(@Body RequestBody body);

    @POST("/api/awards/perform_conversion")
    Call<String> performConversion(@Body RequestBody body);

    @POST("/api/awards/assign_award")
    Call<String> assignAward(@Body RequestBody body);

    @POST("/api/awards/get_catalog")
    Call<String> getCatalog(@Body RequestBody body);

    @POST("/api/awards/send_vote")
    Call<String> sendVote(@Body RequestBody body);

    @POST("/api/awards/get_award_types")
    Call<String> getAwardTypes(@Body RequestBody body);
}
