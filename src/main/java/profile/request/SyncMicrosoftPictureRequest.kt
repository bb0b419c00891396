/*
 * Request with no fields of its own beyond what BaseRequest declares.
 */
package profile.request

import app.http.BaseRequest
import kotlinx.serialization.Serializable

@Serializable
internal class SyncMicrosoftPictureRequest : BaseRequest()
