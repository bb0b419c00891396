/*
 * Maps one user object, as found in CoworkersResponse.users, onto Kotlin properties, renaming
 * snake_case JSON keys through @SerialName; the flag-like fields stay Int values rather than
 * Boolean.
 */
package app.coworkers.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, 0 or an empty list, so an object missing some keys
 * still decodes.
 */
@Serializable
data class UserResponse(

    @SerialName("id")
    val id: String = "",

    @SerialName("name")
    val name: String = "",

    @SerialName("lastname")
    val lastName: String = "",

    @SerialName("image")
    val image: String = "",

    @SerialName("header")
    val header: String = "",

    @SerialName("follows_me")
    val followsMe: Int = 0,

    @SerialName("follow")
    val follow: Int = 0,

    @SerialName("is_admin")
    val isAdmin: Int = 0,

    @SerialName("preregistered")
    val preregistered: Int = 0,

    @SerialName("guest")
    val guest: Int = 0,

    @SerialName("block_type")
    val blockType: Int = 0,

    @SerialName("hide_group_info")
    val hideGroupInfo: Int = 0,

    @SerialName("areas")
    val areas: List<String> = emptyList()
)
