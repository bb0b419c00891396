/*
 * Describes a user profile decoded with kotlinx.serialization, where @SerialName maps each JSON
 * key to a Kotlin property and the skill, card, document, score, external content and user info
 * types decode their own parts of the payload.
 */
package app.profile.response

import card.CardResponse
import document.DocumentProfileResponse
import externalcontent.ExternalContentResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import score.ScoreDetail
import zu.SkillResponse
import app.userinfo3.UserInfoResponse
import userinfolog.UserInfoLogResponse

/**
 * Every property has a default, so a payload missing any key still decodes, giving empty strings,
 * empty lists, a new ScoreDetail or 0. The keys can_change_name and can_change_photo instead
 * default to 1, so when they are absent changeName and changePhoto read 1, not 0. Keys are not
 * always snake_case versions of the property names: lastName reads "lastname" and score reads
 * "score_detail". With Json's default settings, encoding leaves out any property that still equals
 * its default.
 */
@Serializable
data class ProfileResponse(
    @SerialName("id") val id: String = "",
    @SerialName("guest") val guest: Int = 0,
    @SerialName("name") val name: String = "",
    @SerialName("lastname") val lastName: String = "",
    @SerialName("image") val image: String = "",
    @SerialName("original_image") val originalImage: String = "",
    @SerialName("header") val header: String = "",
    @SerialName("skills") val skills: List<SkillResponse> = emptyList(),
    @SerialName("competences") val competences: List<SkillResponse> = emptyList(),
    @SerialName("areas") val areas: List<String> = emptyList(),
    @SerialName("user_info") val userInfo: List<UserInfoResponse> = emptyList(),
    @SerialName("follows_me") val followsMe: Int = 0,
    @SerialName("follow") val follow: Int = 0,
    @SerialName("num_follows_me") val numFollowsMe: Int = 0,
    @SerialName("num_follow") val numFollow: Int = 0,
    @SerialName("score_detail") val score: ScoreDetail = ScoreDetail(),
    @SerialName("documents") val documents: List<DocumentProfileResponse> = emptyList(),
    @SerialName("disable_private_chat") val disablePrivateChat: Int = 0,
    @SerialName("labor_enable") val laborEnable: Int = 0,
    @SerialName("convertibles_enabled") val convertiblesEnabled: Int = 0,
    @SerialName("has_assigned_awards") val hasAssignedAwards: Int = 0,
    @SerialName("security_pin") val securityPin: Int = 0,
    @SerialName("evaluated_enable") val evaluatedEnable: Int = 0,
    @SerialName("evaluator_enable") val evaluatorEnable: Int = 0,
    @SerialName("reviewer_enable") val reviewerEnable: Int = 0,
    @SerialName("cards") val cards: List<CardResponse> = emptyList(),
    @SerialName("can_change_name") val changeName: Int = 1,
    @SerialName("can_change_photo") val changePhoto: Int = 1,
    @SerialName("block_type") val blockType: Int = 0,
    @SerialName("blocked_me") val blockedMe: Int = 0,
    @SerialName("user_availability") val userAvailability: Int = 0,
    @SerialName("external_content") val externalContents: List<ExternalContentResponse> = emptyList(),
    @SerialName("user_info_log") val userInfoLogs: List<UserInfoLogResponse> = emptyList(),
    @SerialName("num_sign") val numSign: Int = 0,
    @SerialName("expenses") val expenses: Int = 0,
    @SerialName("user_has_mail") val userHasMail: Int = 0,
    @SerialName("preregistered") val preregistered: Int = 0,
    @SerialName("private_post_enable") val privatePostEnable: Int = 0
)
