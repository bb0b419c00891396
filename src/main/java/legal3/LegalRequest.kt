/*
 * A BaseRequest subtype with no fields; only its serial name tells it apart when serialized
 * polymorphically.
 */
package legal3

import app.http.BaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.bravoVio.data.datasource.remote.model.request.LegalRequest")
class LegalRequest : BaseRequest() {

    companion object
}
