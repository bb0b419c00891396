/*
 * Holds one request record: request type, timestamp, endpoint, and the request and response text,
 * plus an optional id.
 */
package diagnostics

data class ServiceLogEntity(
    val logId: Int? = null,
    val reqType: String,
    val timestamp: Long,
    val endpoint: String,
    val request: String,
    val response: String
) {
    /**
     * Prints logId under the name id.
     */
    override fun toString(): String {
        return "ServiceLogEntity(" +
                "id=$logId, " +
                "reqType=$reqType, " +
                "timestamp=$timestamp, " +
                "endpoint=$endpoint, " +
                "request=$request, " +
                "response=$response" +
                ")"
    }
}
