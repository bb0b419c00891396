package diagnostics

data class ServiceLogEntity(
    val id: Int? = null,
    val reqType: String,
    val timestamp: Long,
    val endpoint: String,
    val request: String,
    val response: String
) {
    /**
     * request and response print in full, so logging this writes entire bodies.
     */
    override fun toString(): String {
        return "ServiceLogEntity(" +
                "id=$id, " +
                "reqType=$reqType, " +
                "timestamp=$timestamp, " +
                "endpoint=$endpoint, " +
                "request=$request, " +
                "response=$response" +
                ")"
    }
}
