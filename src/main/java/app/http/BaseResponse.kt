/*
 * Holds a reply's status code and message, defaulting to 0 and empty.
 */
package app.http

import kotlinx.serialization.Serializable

@Serializable
open class BaseResponse(
    var status: Int = 0,
    var msg: String = ""
)
