/*
 * Declares the working-hours endpoints under /api/working_hours/ as a Retrofit interface. Each
 * method POSTs a RequestBody built by the caller and returns the reply as a String, so callers run
 * the returned Call and parse the result themselves.
 */
package app.api2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface WorkingHoursApi {
    /**
     * This is separate from MainApi.addWorkingMood, which posts to /api/add_mood; this one goes to
     * the working-hours path.
     */
    @POST("/api/working_hours/add_mood")
    Call<String> addWorkingHoursMood(@Body RequestBody request);

    /**
     * The three attachment-incidence methods share the extra /marking/ segment.
     * markAttachmentIncidence and addAttachmentIncidence reach different paths.
     */
    @POST("/api/working_hours/marking/attachment_incidence")
    Call<String> markAttachmentIncidence(@Body RequestBody request);

    @POST("/api/working_hours/remove_interval")
    Call<String> removeInterval(@Body RequestBody request);

    @POST("/api/working_hours/status")
    Call<String> getWorkingHoursStatus(@Body RequestBody request);

    @POST("/api/working_hours/add_planned_intervals")
    Call<String> addPlannedIntervals(@Body RequestBody request);

    @POST("/api/working_hours/intervals")
    Call<String> getIntervals(@Body RequestBody request);

    @POST("/api/working_hours/remove_timeslot")
    Call<String> removeTimeslot(@Body RequestBody request);

    @POST("/api/working_hours/add_timeslots")
    Call<String> addTimeslots(@Body RequestBody request);

    @POST("/api/working_hours/add_interval")
    Call<String> addInterval(@Body RequestBody request);

    @POST("/api/working_hours/reset_timeslots")
    Call<String> resetTimeslots(@Body RequestBody request);

    @POST("/api/working_hours/marking/remove_attachment_incidence")
    Call<String> removeAttachmentIncidence(@Body RequestBody request);

    @POST("/api/working_hours/weekday")
    Call<String> getWeekday(@Body RequestBody request);

    @POST("/api/working_hours/marking/add_attachment_incidence")
    Call<String> addAttachmentIncidence(@Body RequestBody request);

    @POST("/api/working_hours/introduction")
    Call<String> getIntroduction(@Body RequestBody request);
}
