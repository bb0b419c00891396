/*
 * Holds one tagged, timestamped message record with an optional id.
 */
package diagnostics

data class ManualLogEntity(
    val logId: Int? = null,
    val tag: String,
    val timestamp: Long,
    val msg: String
) {
    override fun toString(): String {
        return "ManualLogEntity(id=$logId, tag=$tag, timestamp=$timestamp, msg=$msg)"
    }
}
