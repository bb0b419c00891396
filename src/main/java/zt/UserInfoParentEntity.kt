/*
 * Serializable parent record carrying an identifier, display name and integer order.
 */
package zt

import kotlinx.serialization.Serializable

@Serializable
data class UserInfoParentEntity(
    val parentId: String,
    val parentName: String,
    val parentOrder: Int
)
