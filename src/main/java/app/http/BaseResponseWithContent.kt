/*
 * Extends the status and message with an optional typed payload, null when absent.
 */
package app.http

import kotlinx.serialization.Serializable

@Serializable
data class BaseResponseWithContent<T>(
    val response: T? = null
): BaseResponse()
