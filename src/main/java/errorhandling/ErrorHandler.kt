package errorhandling

import result.ErrorInfo

/** Where the data layer reports failures for the screens that observe them. */
interface ErrorHandler {
    suspend fun emit(msg: ErrorMessage)
}

/** A failure, told with whether a stored copy of the data is still there to show. */
sealed interface ErrorMessage {
    val errorInfo: ErrorInfo

    data class Cached(override val errorInfo: ErrorInfo) : ErrorMessage
    data class Uncached(override val errorInfo: ErrorInfo) : ErrorMessage
}
