/*
 * Immutable user record whose flag-like fields, such as isAdmin and guest, are Int rather than
 * Boolean.
 */
package app.coworkers2

data class User(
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
    val areas: List<*>
)
