/*
 * Serializable request carrying a month and a year as strings, built on BaseRequest.
 */
package app.worklog.request

import app.http.BaseRequest
import kotlinx.serialization.Serializable

@Serializable
data class WorkCalendarRequest(
    val month: String,
    val year: String,
) : BaseRequest()
