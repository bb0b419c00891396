/*
 * Maps the chat endpoints under /api/chat onto Retrofit calls that cover sending, listing,
 * reading, configuring and removing chats, plus video-chat notices. Each method takes a
 * RequestBody that is already encoded, so the caller decides its content and media type, and the
 * reply is typed as a String for the caller to decode.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChatApi {
    /**
     * Retrofit sends a RequestBody parameter as it is, under that body's own content type, and
     * runs no converter on it.
     */
    @POST("/api/chat/chat")
    Call<String> sendChat(@Body RequestBody body);

    @POST("/api/chat/list_chats")
    Call<String> listChats(@Body RequestBody body);

    @POST("/api/chat/reset_comments")
    Call<String> resetComments(@Body RequestBody body);

    @POST("/api/chat/advanced_chat_history")
    Call<String> advancedChatHistory(@Body RequestBody body);

    @POST("/api/chat/chat_read")
    Call<String> markChatRead(@Body RequestBody body);

    @POST("/api/chat/videochat_participant_left")
    Call<String> notifyVideochatParticipantLeft(@Body RequestBody body);

    @POST("/api/chat/read_chat_notification")
    Call<String> readChatNotification(@Body RequestBody body);

    @POST("/api/chat/chat_config")
    Call<String> getChatConfig(@Body RequestBody body);

    @POST("/api/chat/remove_chat")
    Call<String> removeChat(@Body RequestBody body);

    @POST("/api/chat/info")
    Call<String> getChatInfo(@Body RequestBody body);
}
