/*
 * Groups the digital-signature calls: each one posts a RequestBody the caller has built and gets
 * the reply typed as a String.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DigitalSignApi {
    @POST("/api/digital_sign/digital_sign_initialization")
    Call<String> initializeDigitalSign(@Body RequestBody body);

    @POST("/api/digital_sign/get_signs")
    Call<String> getSigns(@Body RequestBody body);

    @POST("/api/digital_sign/verified_info_user")
    Call<String> getVerifiedInfoUser(@Body RequestBody body);

    /**
     * This path lies under /api/ticket rather than /api/digital_sign, though it is declared
     * alongside the sign endpoints.
     */
    @POST("/api/ticket/check_sign_status")
    Call<String> checkSignStatus(@Body RequestBody body);
}
