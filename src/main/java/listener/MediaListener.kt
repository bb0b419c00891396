package listener

/** Callbacks of one media conversion, each with the conversion's request id. */
interface MediaListener {
    fun onStart(id: String)
    fun onProgress(id: String, progress: Float)
    fun onFailure(id: String, failure: Throwable?)
    fun onSuccess(id: String)
    fun onCancel(id: String)
}
