/*
 * Wraps the document endpoints under /api/document: sharing, adding, reading, listing and removing
 * documents, and uploading or removing an uploaded file. Every method except the upload posts a
 * RequestBody the caller has built, and each returns a Call typed as a String.
 */
package app.api2;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface DocumentApi {
    @POST("/api/document/share_document")
    Call<String> shareDocument(@Body RequestBody body);

    @Multipart
    @POST("/api/document/file_upload")
    Call<String> uploadFile(@PartMap Map<String, RequestBody> body,
                            @Part MultipartBody.Part file);

    @POST("/api/document/document_item")
    Call<String> getDocumentItem(@Body RequestBody body);

    @POST("/api/document/document_read")
    Call<String> readDocument(@Body RequestBody body);

    @POST("/api/document/remove_file_upload")
    Call<String> removeFileUpload(@Body RequestBody body);

    @POST("/api/document/add_document")
    Call<String> addDocument(@Body RequestBody body);

    @POST("/api/document/advanced_documents")
    Call<String> listAdvancedDocuments(@Body RequestBody body);

    @POST("/api/document/remove_document")
    Call<String> removeDocument(@Body RequestBody body);
}
