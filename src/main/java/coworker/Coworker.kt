/*
 * Holds one coworker's profile data; fullName and areasText are computed once when the object is
 * built.
 */
package coworker

data class Coworker(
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
    val userAvailability: DomainCardStyle,
    val inVideoCall: Boolean,
    val userInfo: List<String>,
    val preregistered: Boolean
) {
    val fullName: String = "$name $lastName"
    /**
     * Empty areas give an empty string.
     */
    val areasText: String = areas.joinToString(", ")
}
