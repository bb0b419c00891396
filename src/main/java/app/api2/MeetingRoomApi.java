/*
 * Maps the meeting-room endpoints under /api/meeting_room: room info and history, chat, joining,
 * quitting, kicking, emptying a room, changing the door, and sending, reading or rejecting
 * invitations. Each method posts a RequestBody the caller has built and returns a single-use Call
 * typed as a String, with no order among the calls enforced here.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MeetingRoomApi {
    @POST("/api/meeting_room/chat")
    Call<String> getChat(@Body RequestBody body);

    @POST("/api/meeting_room/info_list")
    Call<String> listInfo(@Body RequestBody body);

    @POST("/api/meeting_room/change_door")
    Call<String> changeDoor(@Body RequestBody body);

    @POST("/api/meeting_room/send_invitation")
    Call<String> sendInvitation(@Body RequestBody body);

    @POST("/api/meeting_room/all_info_list")
    Call<String> listAllInfo(@Body RequestBody body);

    @POST("/api/meeting_room/empty_room")
    Call<String> emptyRoom(@Body RequestBody body);

    @POST("/api/meeting_room/quit")
    Call<String> quit(@Body RequestBody body);

    @POST("/api/meeting_room/join")
    Call<String> join(@Body RequestBody body);

    @POST("/api/meeting_room/invitation")
    Call<String> getInvitation(@Body RequestBody body);

    @POST("/api/meeting_room/kick")
    Call<String> kick(@Body RequestBody body);

    @POST("/api/meeting_room/info")
    Call<String> getInfo(@Body RequestBody body);

    @POST("/api/meeting_room/history")
    Call<String> getHistory(@Body RequestBody body);

    @POST("/api/meeting_room/reject_invitation")
    Call<String> rejectInvitation(@Body RequestBody body);
}
