package app.userinfo3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The group a personal information field belongs to, as the server sends it. */
@Serializable
data class UserInfoParent(
    @SerialName("parent_id") val parentId: String = "",
    @SerialName("parent_name") val parentName: String = "",
    @SerialName("parent_order") val parentOrder: Int = 0,
)
