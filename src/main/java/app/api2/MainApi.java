/*
 * Declares the main HTTP endpoints as a Retrofit service interface. A Retrofit instance builds the
 * implementation, and each method returns an unstarted Call that only sends its request when the
 * caller runs execute() or enqueue(). Every POST sends an okhttp3 RequestBody exactly as the
 * caller built it and gets the reply body back as a String, so encoding the request and parsing
 * the reply happen outside this interface. The four GET methods fetch either a URL supplied at
 * call time or a fixed storage resource.
 */
package app.api2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import okhttp3.RequestBody;
import app.http2.ResponseBody;

public interface MainApi {
    @GET
    Call<String> fetchByUrl(@Url String url);

    /**
     * The leading slash makes the path absolute, so it replaces any path in the base URL instead
     * of being appended. A base URL ending in /v1/ still produces the request path
     * /api/item_user_info, and the same holds for every slash-prefixed path in these interfaces.
     */
    @POST("/api/item_user_info")
    Call<String> getItemUserInfo(@Body RequestBody entityInfoRequest);

    @POST("/api/update_profile")
    Call<String> updateProfile(@Body RequestBody multipartRequest);

    @POST("/api/read_notifications")
    Call<String> readNotifications(@Body RequestBody readNotificationsRequest);

    @POST("/api/follow_coworkers")
    Call<String> followCoworkers(@Body RequestBody followCoworkerRequest);

    @POST("/api/subscribe_post")
    Call<String> subscribePost(@Body RequestBody doPostSubscribeRequest);

    @POST("/api/wall_read")
    Call<String> readWall(@Body RequestBody wallReadRequest);

    @POST("/api/advanced_coworkers")
    Call<String> getAdvancedCoworkers(@Body RequestBody request);

    @POST("/api/join_member_group")
    Call<String> joinMemberGroup(@Body RequestBody joinGroupRequest);

    /**
     * Returns the app's own ResponseBody type rather than a String, so the converter chain must be
     * able to produce that type. As with fetchByUrl, the whole target comes from the argument.
     */
    @GET
    Call<ResponseBody> downloadByUrl(@Url String androidConfigUrl);

    @POST("/api/get_version")
    Call<String> getVersion(@Body RequestBody getVersionRequest);

    @POST("/api/remove_post")
    Call<String> removePost(@Body RequestBody doPostRemoveRequest);

    @POST("/api/wall_search")
    Call<String> searchWall(@Body RequestBody wallSearchRequest);

    @POST("/api/user_legal_text")
    Call<String> getUserLegalText(@Body RequestBody request);

    @POST("/api/post_like")
    Call<String> likePost(@Body RequestBody postLikeRequest);

    @POST("/api/banner/log_visit")
    Call<String> logBannerVisit(@Body RequestBody bannerLogRequest);

    @POST("/api/login")
    Call<String> login(@Body RequestBody loginRequest);

    @POST("/api/add_item")
    Call<String> addItem(@Body RequestBody saveEntityInfoRequest);

    /**
     * Has the same shape as fetchByUrl: a GET on a URL supplied by the caller, with the reply
     * returned as a String.
     */
    @GET
    Call<String> fetchTextByUrl(@Url String url);

    @POST("/api/forgot_verification")
    Call<String> verifyForgot(@Body RequestBody request);

    @POST("/api/register_mail")
    Call<String> registerMail(@Body RequestBody request);

    @POST("/api/reaction_list")
    Call<String> getReactionList(@Body RequestBody request);

    @POST("/api/wall_item_comments")
    Call<String> getWallItemComments(@Body RequestBody request);

    @POST("/api/notification_settings")
    Call<String> getNotificationSettings(@Body RequestBody request);

    @POST("/api/follows")
    Call<String> getFollows(@Body RequestBody request);

    @POST("/api/list_counter")
    Call<String> getListCounter(@Body RequestBody request);

    @POST("/api/skills")
    Call<String> getSkills(@Body RequestBody request);

    @POST("/api/get_group")
    Call<String> getGroup(@Body RequestBody request);

    @POST("/api/disable_post")
    Call<String> disablePost(@Body RequestBody request);

    @POST("/api/add_legal_text")
    Call<String> addLegalText(@Body RequestBody request);

    @POST("/api/public_login")
    Call<String> publicLogin(@Body RequestBody request);

    @POST("/api/remove_skill")
    Call<String> removeSkill(@Body RequestBody request);

    @POST("/api/add_vote")
    Call<String> addVote(@Body RequestBody request);

    @POST("/api/add_mood")
    Call<String> addWorkingMood(@Body RequestBody entityInfoRequest);

    @POST("/api/add_response")
    Call<String> addResponse(@Body RequestBody entityInfoRequest);

    @POST("/api/add_comment")
    Call<String> addComment(@Body RequestBody request);

    @POST("/api/block_coworker")
    Call<String> blockCoworker(@Body RequestBody request);

    @POST("/api/disable_comment")
    Call<String> disableComment(@Body RequestBody request);

    @POST("/api/all_read_notifications")
    Call<String> readAllNotifications(@Body RequestBody request);

    @POST("/api/wall_settings")
    Call<String> getWallSettings(@Body RequestBody request);

    @POST("/api/list_groups")
    Call<String> listGroups(@Body RequestBody request);

    @POST("/api/profile_settings")
    Call<String> getProfileSettings(@Body RequestBody request);

    @POST("/api/whatsup")
    Call<String> getWhatsup(@Body RequestBody request);

    @POST("/api/update_group")
    Call<String> updateGroup(@Body RequestBody request);

    @POST("/api/forgot")
    Call<String> forgotPassword(@Body RequestBody request);

    @POST("/api/user_availability")
    Call<String> checkUserAvailability(@Body RequestBody request);

    @POST("/api/register_verification")
    Call<String> verifyRegistration(@Body RequestBody request);

    @POST("/api/forgot_mail")
    Call<String> sendForgotMail(@Body RequestBody request);

    @POST("/api/verify_item_user_info")
    Call<String> verifyItemUserInfo(@Body RequestBody entityInfoRequest);

    @POST("/api/register")
    Call<String> register(@Body RequestBody request);

    @POST("/api/add_group")
    Call<String> addGroup(@Body RequestBody request);

    @POST("/api/profile")
    Call<String> getProfile(@Body RequestBody request);

    @POST("/api/wall_item")
    Call<String> getWallItem(@Body RequestBody request);

    @POST("/api/multimedia_sent")
    Call<String> sendMultimedia(@Body RequestBody request);

    @POST("/api/create_users")
    Call<String> createUsers(@Body RequestBody request);

    @POST("/api/hashtags")
    Call<String> getHashtags(@Body RequestBody quickPostAllHashtagListRequest);

    @POST("/api/add_notification_settings")
    Call<String> addNotificationSettings(@Body RequestBody request);

    @POST("/api/remove_user_info")
    Call<String> removeUserInfo(@Body RequestBody request);

    @POST("/api/add_admin_group")
    Call<String> addAdminGroup(@Body RequestBody request);

    @POST("/api/client_code_recover")
    Call<String> recoverClientCode(@Body RequestBody request);

    @POST("/api/delete_account")
    Call<String> deleteAccount(@Body RequestBody request);

    @POST("/api/blocked_coworkers")
    Call<String> getBlockedCoworkers(@Body RequestBody request);

    /**
     * This is the only method with neither a request body nor a URL argument. It is a GET on a
     * fixed storage path, resolved against the base URL's host, and returns the app's ResponseBody
     * type.
     */
    @GET("/storage/resources/default_server_experiments.json")
    Call<ResponseBody> getDefaultServerExperiments();

    @POST("/api/client_code")
    Call<String> getClientCode(@Body RequestBody request);

    @POST("/api/remove_member_group")
    Call<String> removeMemberGroup(@Body RequestBody request);

    @POST("/api/push_settings")
    Call<String> getPushSettings(@Body RequestBody request);

    @POST("/api/labor_user_comparative")
    Call<String> getLaborUserComparative(@Body RequestBody request);

    @POST("/api/remove_comment")
    Call<String> removeComment(@Body RequestBody request);

    @POST("/api/status_list")
    Call<String> getStatusList(@Body RequestBody request);

    @POST("/api/user_info")
    Call<String> getUserInfo(@Body RequestBody request);

    @POST("/api/public_wall")
    Call<String> getPublicWall(@Body RequestBody request);

    @POST("/api/advanced_wall")
    Call<String> getAdvancedWall(@Body RequestBody request);

    @POST("/api/func_value")
    Call<String> getFuncValue(@Body RequestBody request);

    @POST("/api/follow")
    Call<String> followUser(@Body RequestBody request);

    @POST("/api/add_wall_settings")
    Call<String> addWallSettings(@Body RequestBody request);

    @POST("/api/list_personal_groups")
    Call<String> listPersonalGroups(@Body RequestBody request);

    @POST("/api/add_skill")
    Call<String> addSkill(@Body RequestBody request);

    @POST("/api/add_notification_range")
    Call<String> addNotificationRange(@Body RequestBody request);

    @POST("/api/change_password")
    Call<String> changePassword(@Body RequestBody request);

    @POST("/api/logout")
    Call<String> logout(@Body RequestBody request);

    @POST("/api/profile_frames")
    Call<String> getProfileFrames(@Body RequestBody request);

    @POST("/api/app_texts")
    Call<String> getAppTexts(@Body RequestBody request);

    @POST("/api/get_active_calendars")
    Call<String> getActiveCalendars(@Body RequestBody request);

    @POST("/api/list_notifications")
    Call<String> listNotifications(@Body RequestBody request);

    @POST("/api/public_detail_wall")
    Call<String> getPublicDetailWall(@Body RequestBody request);
}
