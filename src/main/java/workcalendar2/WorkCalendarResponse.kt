/*
 * Serializable work calendar payload holding year strings plus calendar and legend entry lists.
 */
package workcalendar2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name differs from this class's own package.
 */
@Serializable
@SerialName("com.example.features.worklog.data.datasource.remote.model.response.WorkCalendarResponse")
data class WorkCalendarResponse(
    val years: List<String>,
    val calendar: List<CornerModel>,
    val legend: List<EdgeModel>,
)
