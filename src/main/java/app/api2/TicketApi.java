/*
 * Declares the ticket endpoints under /api/ticket/ as a Retrofit interface. Most methods POST a
 * RequestBody built by the caller and get the reply as a String. getDocument instead returns the
 * app's ResponseBody type, and uploadConfidentialFile is the only multipart request, with Retrofit
 * assembling the body from separate parts.
 */
package app.api2;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import app.http2.ResponseBody;

public interface TicketApi {
    @POST("/api/ticket/get_categories")
    Call<String> getCategories(@Body RequestBody request);

    @POST("/api/ticket/get_calendar")
    Call<String> getCalendar(@Body RequestBody request);

    @POST("/api/ticket/add_managed_message")
    Call<String> addManagedMessage(@Body RequestBody request);

    @POST("/api/ticket/get_category_config")
    Call<String> getCategoryConfig(@Body RequestBody request);

    @POST("/api/ticket/add_message")
    Call<String> addMessage(@Body RequestBody request);

    @POST("/api/ticket/managed_ticket_action")
    Call<String> performManagedTicketAction(@Body RequestBody request);

    @POST("/api/ticket/ticket_action")
    Call<String> performTicketAction(@Body RequestBody request);

    @Multipart
    @POST("/api/ticket/file_upload_confidential")
    Call<String> uploadConfidentialFile(@PartMap Map<String, RequestBody> data, @Part MultipartBody.Part upload);

    @POST("/api/ticket/add_advanced_ticket")
    Call<String> addAdvancedTicket(@Body RequestBody addTicketRequest);

    @POST("/api/ticket/get_common_actions")
    Call<String> getCommonActions(@Body RequestBody userTicketsRequest);

    @POST("/api/ticket/get_managed_ticket")
    Call<String> getManagedTicket(@Body RequestBody request);

    /**
     * Returns the app's ResponseBody type rather than a String, so the converter chain must supply
     * that type for this call.
     */
    @POST("/api/ticket/get_document")
    Call<ResponseBody> getDocument(@Body RequestBody getDocumentRequest);

    @POST("/api/ticket/get_comparative_groups")
    Call<String> getComparativeGroups(@Body RequestBody getComparativeRequest);

    @POST("/api/ticket/get_comparative")
    Call<String> getComparative(@Body RequestBody getComparativeRequest);

    @POST("/api/ticket/get_ticket")
    Call<String> getTicket(@Body RequestBody userTicketsRequest);

    @POST("/api/ticket/add_more_data_ticket")
    Call<String> addMoreDataTicket(@Body RequestBody request);

    @POST("/api/ticket/get_user_tickets")
    Call<String> getUserTickets(@Body RequestBody it);

    @POST("/api/ticket/get_managed_ticket_with_qr")
    Call<String> getManagedTicketWithQr(@Body RequestBody request);

    @POST("/api/ticket/get_managed_tickets")
    Call<String> getManagedTickets(@Body RequestBody request);

    @POST("/api/ticket/get_category_more_config")
    Call<String> getCategoryMoreConfig(@Body RequestBody request);

    @POST("/api/ticket/get_managed_filters")
    Call<String> getManagedFilters(@Body RequestBody request);
}
