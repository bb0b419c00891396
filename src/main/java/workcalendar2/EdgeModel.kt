package workcalendar2

import kotlinx.serialization.Serializable

/** One legend entry of the work calendar as the server sends it. */
@Serializable
data class EdgeModel(
    val id: Int = 0,
    val color: String = "",
    val name: String = "",
)
