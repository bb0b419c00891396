package userinfo

/** The section (the server's parent) a personal information field is listed under, in [position] order. */
data class InfoSection(
    val id: String,
    val name: String,
    val position: Int,
)
