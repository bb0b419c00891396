/*
 * Holds one key-value pair of strings, serialized under a fixed serial name.
 */
package app.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.features.profile.main.data.datasource.local.entities.content.DefaultContentEntity")
data class DefaultContentEntity(
    val key: String,
    val value: String,
)
