package result

/** The outcome of a call to the company's server or to local storage: its data, or why it failed. */
sealed interface Result<out T> {
    data class Success<out T>(val data: T) : Result<T>
    data class Error(val error: ErrorInfo) : Result<Nothing>
}
