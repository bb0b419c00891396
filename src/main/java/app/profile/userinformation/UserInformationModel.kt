/*
 * Plain, non-serializable holder of a user's identity and display strings.
 */
package app.profile.userinformation

data class UserInformationModel(
    val id: String,
    val image: String,
    val fullName: String,
    val groups: String
)
