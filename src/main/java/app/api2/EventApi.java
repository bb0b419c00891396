/*
 * Maps the event endpoints under /api/event: it lists events, locations, types and available
 * users, adds and edits events, handles invitations and records assistance. Each method posts a
 * RequestBody the caller has built and returns a Call typed as a String.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EventApi {
    @POST("/api/event/event_locations")
    Call<String> getEventLocations(@Body RequestBody body);

    @POST("/api/event/add_event")
    Call<String> addEvent(@Body RequestBody body);

    @POST("/api/event/event_types")
    Call<String> getEventTypes(@Body RequestBody body);

    @POST("/api/event/available_users")
    Call<String> getAvailableUsers(@Body RequestBody body);

    @POST("/api/event/simple_event_invitations")
    Call<String> listSimpleEventInvitations(@Body RequestBody body);

    @POST("/api/event/edit_event")
    Call<String> editEvent(@Body RequestBody body);

    /**
     * The Java name addRenroZo stands for the add_event_invitation path, so callers must use this
     * name.
     */
    @POST("/api/event/add_event_invitation")
    Call<String> addRenroZo(@Body RequestBody body);

    @POST("/api/event/event_invitations")
    Call<String> getEventInvitations(@Body RequestBody body);

    /**
     * getRenroZoState is the method that reaches the event_invitation_state path.
     */
    @POST("/api/event/event_invitation_state")
    Call<String> getRenroZoState(@Body RequestBody body);

    @POST("/api/event/add_assistance")
    Call<String> addAssistance(@Body RequestBody body);

    @POST("/api/event/events")
    Call<String> listEvents(@Body RequestBody body);
}
