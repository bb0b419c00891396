package request

import app.http.BaseRequest
import kotlinx.serialization.Serializable

/** Asks for the user's personal-information types; it carries only the session fields. */
@Serializable
class UserInfoTypesRequest : BaseRequest()
