/*
 * Decoded from the server's snake_case keys. Every property has a default, so missing keys give
 * empty text, 0, "0" for priority or 1 for scroll. sections holds the same type, so contents nest.
 */
package externalcontent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An external content of the profile (a web page, or another app to open) as the server sends it. */
@Serializable
data class ExternalContentResponse(
    @SerialName("id") val id: String = "",
    @SerialName("name") val name: String = "",
    @SerialName("icon") val icon: String = "",
    @SerialName("url") val url: String = "",
    @SerialName("sections") val sections: List<ExternalContentResponse> = emptyList(),
    @SerialName("priority") val priority: String = "0",
    @SerialName("scroll") val scroll: Int = 1,
    @SerialName("fullscreen_position") val fullscreenPosition: Int = 0,
    @SerialName("open_in_browser") val openInBrowser: Int = 0,
    @SerialName("allow_rotation") val allowRotation: Int = 0,
    @SerialName("app_android") val externalApp: App? = null,
) {
    /**
     * Both fields are empty when absent, and the object is null when app_android is missing.
     */
    @Serializable
    data class App(
        @SerialName("identifier") val identifier: String = "",
        @SerialName("url_store") val urlStore: String = "",
    )
}
