/*
 * A BaseRequest subtype that sends an integer accepted value and a version id, serialized under
 * the keys accepted and version_id.
 */
package legal3

import app.http.BaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.bravoVio.data.datasource.remote.model.request.LegalResponseRequest")
data class LegalResponseRequest(
    val accepted: Int,
    @SerialName("version_id")
    val versionId: String
) : BaseRequest() {

    companion object
}
