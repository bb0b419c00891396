/*
 * Holds one coworker's profile as a serializable value, and computes a full display name and a
 * comma-joined area list once, at construction, from the constructor fields.
 */
package app.profile.coworker

import coworker.BlockType
import coworker.UserAvailable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import zt.UserInfoEntity

/**
 * The explicit serial name fixes the identifier the serializer writes for this type, so it does
 * not change if the Kotlin package or class is renamed.
 */
@Serializable
@SerialName("com.sampleapp.features.profile.main.data.datasource.local.entities.coworker.CoworkerEntity")
data class CoworkerEntity(
    val id: String,
    val guest: Boolean,
    val image: String,
    val name: String,
    val lastName: String,
    val followsMe: Boolean,
    val follow: Boolean,
    val isAdmin: Boolean,
    val numberPublications: Int,
    val areas: List<String>,
    val blockType: BlockType,
    val userAvailability: UserAvailable,
    val inVideoCall: Boolean,
    val userInfo: List<UserInfoEntity>,
    val preregistered: Boolean
) {
    // Derived values; serialized only when they differ from their defaults, and left out of equals/hashCode/toString.
    val completeName: String = "$name $lastName"
    /**
     * For example, areas ["Sales", "IT"] gives "Sales, IT".
     */
    val delegations: String = areas.joinToString(", ")
}
