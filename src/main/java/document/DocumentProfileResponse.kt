/*
 * Models a document response decoded with kotlinx.serialization, renaming the file_name, private
 * and datetime keys; every field has a default, so missing keys decode as empty or zero.
 */
package document

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.melnenix.features.profile.main.data.datasource.remote.model.response.document.DocumentProfileResponse")
data class DocumentProfileResponse(
    val container : String = "",
    @SerialName("file_name")
    val fileName : String = "",
    val type: Int = 0,
    @SerialName("private")
    val privateAccess : Int  = 0,
    @SerialName("datetime")
    val dateTime : String = "",
    val external : Int = 0
)
