package result

/** Why a call to the company's server failed; [message] is the server's own text when it sent one. */
sealed class ErrorInfo(open val message: String? = null) {

    /** The kinds of failure, by what the server or the connection answered. */
    sealed class FailureKind(message: String? = null) : ErrorInfo(message) {
        /** The server answered success without the data, or refused the request with a message. */
        data class DataFailure(override val message: String?, val httpStatus: Int) : FailureKind(message)
        data object UnauthorizedFailure : FailureKind()
        data object VersionRequirementFailure : FailureKind()
        data object ServerErrorFailure : FailureKind()
        data object TimeoutFailure : FailureKind()
        data object ConflictFailure : FailureKind()
        data object PayloadTooLargeFailure : FailureKind()
        data object TooManyRequestsFailure : FailureKind()
        data object BadRequestFailure : FailureKind()
        data object NetworkFailure : FailureKind()
        data object SerializationFailure : FailureKind()
        data object UnknownFailure : FailureKind()
    }
}
