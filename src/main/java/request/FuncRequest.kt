package request

import app.http.BaseRequest
import kotlinx.serialization.Serializable

/** Asks the server for the value of a form function. */
@Serializable
data class FuncRequest(
    val func: String,
) : BaseRequest()
