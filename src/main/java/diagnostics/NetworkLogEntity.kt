/*
 * Holds one record of whether Wi-Fi and mobile data are enabled, with an optional id.
 */
package diagnostics

data class NetworkLogEntity(
    val logId: Int? = null,
    val wifiEnabled: Boolean,
    val dataEnabled: Boolean
) {
    override fun toString(): String {
        return "NetworkLogEntity(id=$logId, wifiEnabled=$wifiEnabled, dataEnabled=$dataEnabled)"
    }
}
