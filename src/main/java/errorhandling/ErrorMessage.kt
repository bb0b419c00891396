package errorhandling

import result.ErrorInfo

/** A failure to show: [Cached] when stored data is still on hand, [Uncached] when there is none. */
sealed class ErrorMessage(open val errorInfo: ErrorInfo) {
    data class Cached(override val errorInfo: ErrorInfo) : ErrorMessage(errorInfo)
    data class Uncached(override val errorInfo: ErrorInfo) : ErrorMessage(errorInfo)
}
