/*
 * Serializable BaseRequest subtype carrying one version id under the key version_id; its serial
 * name identifies it when serialized polymorphically.
 */
package legal3

import app.http.BaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.bravoVio.data.datasource.remote.model.request.LegalDetailRequest")
data class LegalDetailRequest(
    @SerialName("version_id")
    val versionId: String
) : BaseRequest() {

    companion object
}
