/*
 * A serializable record of a stored profile document. The fixed SerialName keeps its serialized
 * name separate from the Kotlin class name, and securityPin may be missing when decoding.
 */
package entities

import app.documents.model.DocumentProfileType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.melnenix.features.profile.main.data.datasource.local.entities.document.DocumentProfileEntity")
data class DocumentProfileEntity(
    val container: String,
    val fileName: String,
    val type: DocumentProfileType,
    val privateAccess: Boolean,
    val dateTime: String,
    val external: Boolean,
    val securityPin: String = ""
)
