/*
 * Holds one application log record: an optional id, version code and package ID.
 */
package diagnostics

data class ApplicationLogEntity(
    val logId: Int? = null,
    val versionCode: String,
    val packageID: String
) {
    override fun toString(): String {
        return "ApplicationLogEntity(id=$logId, versionCode=$versionCode, packageID=$packageID)"
    }
}
