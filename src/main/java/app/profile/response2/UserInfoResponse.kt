/*
 * Holds one user-info entry decoded from JSON with kotlinx.serialization. Each property is mapped
 * to a snake_case key through @SerialName. UserInfoTypesResponse carries a list of these entries,
 * and each entry nests a UserInfoParent and a list of DefaultContentResponse values.
 */
package app.profile.response2

import app.userinfo3.UserInfoParent
import content.DefaultContentResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the payload decodes to that default instead
 * of failing. Flags such as hidden, verified or editableByUser are integers, not booleans. Only
 * hiddenEditable defaults to -1, so an absent key can be told apart from an explicit 0.
 */
@Serializable
@SerialName("com.melnenix.features.profile.personalInfo.data.datasource.remote.model.response.UserInfoResponse")
data class UserInfoResponse(
    @SerialName("user_info_id") val userInfoId: Int = 0,
    @SerialName("type") val type: Int = 0,
    @SerialName("title") val title: String = "",
    @SerialName("value")
    val value: String = "",
    @SerialName("hidden") val hidden: Int = 0,
    @SerialName("icon") val icon: String = "",
    @SerialName("key") val key: String = "",
    @SerialName("visible_to_user") val visibleToUser: Int = 0,
    @SerialName("editable_by_user") val editableByUser: Int = 0,
    @SerialName("order") val order: Int = 0,
    @SerialName("parent") val parent: UserInfoParent = UserInfoParent(),
    @SerialName("hidden_editable") val hiddenEditable: Int = -1,
    @SerialName("max_count") val maxCount: Int = 0,
    @SerialName("document_url") val documentUrl: String = "",
    @SerialName("document_id") val documentId: String = "",
    @SerialName("url") val url: String = "",
    @SerialName("id_type_user_info") val idTypeUserInfo: Int = 0,
    @SerialName("verified") val verified: Int = 0,
    @SerialName("verifiable") val verifiable: Int = 0,
    @SerialName("values") val values: List<DefaultContentResponse> = listOf(),
    @SerialName("highlight_type") val highlightType: Int = 0,
)
