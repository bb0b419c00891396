/*
 * Flat user record keyed by ownerId and id, with flags stored as Int values and areas as one
 * String.
 */
package app.coworkers.dto

data class UserEntity(
    val ownerId: String,
    val id: String,
    val name: String,
    val lastName: String,
    val image: String,
    val header: String,
    val followsMe: Int,
    val follow: Int,
    val isAdmin: Int,
    val preregistered: Int,
    val guest: Int,
    val blockType: Int,
    val hideGroupInfo: Int,
    val areas: String
)
