package workcalendar2

import kotlinx.serialization.Serializable

/** One day of the work calendar as the server sends it: its legend colour and name, date and detail. */
@Serializable
data class CornerModel(
    val id: String = "",
    val color: String = "",
    val name: String = "",
    val date: String = "",
    val info: String = "",
)
