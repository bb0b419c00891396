/*
 * Wraps the personal endpoints: the PIN and code changes, listing documents, sending a document,
 * and downloading one.
 */
package app.api2;

import okhttp3.RequestBody;
import app.http2.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PersonalApi {
    /**
     * Only this method is typed to return app.http2.ResponseBody instead of String.
     */
    @POST("/api/personal/document_download")
    Call<ResponseBody> downloadDocument(@Body RequestBody body);

    @POST("/api/personal/set_code")
    Call<String> setCode(@Body RequestBody body);

    @POST("/api/personal/change_pin")
    Call<String> changePin(@Body RequestBody body);

    @POST("/api/personal/documents")
    Call<String> listDocuments(@Body RequestBody body);

    @POST("/api/personal/document_send")
    Call<String> sendDocument(@Body RequestBody body);
}
