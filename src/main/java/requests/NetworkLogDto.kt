/*
 * Serializable Wi-Fi and cellular on/off flags; dataEnabled is written under the cellular_enabled
 * key.
 */
package requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkLogDto(
    @SerialName("wifi_enabled")
    val wifiEnabled: Boolean,

    @SerialName("cellular_enabled")
    val dataEnabled: Boolean
)
