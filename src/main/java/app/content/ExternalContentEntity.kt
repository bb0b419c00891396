package app.content

import kotlinx.serialization.Serializable

/** An external content (a web page or another app) of the profile as it is stored. */
@Serializable
data class ExternalContentEntity(
    val id: String,
    val name: String,
    val icon: String,
    val url: String,
    val sections: List<ExternalContentEntity>,
    val priority: String,
    val scroll: Boolean,
    val fullscreenPosition: Int,
    val openInBrowser: Boolean,
    val allowRotation: Boolean,
    val externalApp: ExternalAppEntity?,
)
