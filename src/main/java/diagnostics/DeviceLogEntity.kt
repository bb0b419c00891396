/*
 * Holds one device snapshot record, with an optional id and every hardware and display value
 * stored as a string.
 */
package diagnostics

data class DeviceLogEntity(
    val logId: Int? = null,
    val model: String,
    val manufacturer: String,
    val androidVersion: String,
    val sdk: String,
    val density: String,
    val widthPixels: String,
    val heightPixels: String,
    val totalRam: String,
    val freeRam: String,
    val storage: String
) {
    /**
     * Replaces the generated text so logId prints as id; fields keep declaration order, and a null
     * logId prints as null.
     */
    override fun toString(): String {
        return "DeviceLogEntity(" +
                "id=$logId, " +
                "model=$model, " +
                "manufacturer=$manufacturer, " +
                "androidVersion=$androidVersion, " +
                "sdk=$sdk, " +
                "density=$density, " +
                "widthPixels=$widthPixels, " +
                "heightPixels=$heightPixels, " +
                "totalRam=$totalRam, " +
                "freeRam=$freeRam, " +
                "storage=$storage" +
                ")"
    }
}
