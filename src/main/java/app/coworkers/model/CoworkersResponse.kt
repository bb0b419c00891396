/*
 * Decodes a coworkers payload with kotlinx.serialization; every property has a default, so an
 * absent key decodes as 0 or an empty users list.
 */
package app.coworkers.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CoworkersResponse(
    @SerialName("labor_calendar_comparative")
    val laborCalendarComparative: Int = 0,

    @SerialName("can_create_users")
    val canCreateUsers: Int = 0,

    @SerialName("can_add_users")
    val canAddUsers: Int = 0,

    @SerialName("users")
    val users: List<UserResponse> = emptyList()
)
