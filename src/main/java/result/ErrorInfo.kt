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

    /** Why the Microsoft (MSAL) account's token could not be had. */
    sealed class Msal(message: String? = null) : ErrorInfo(message) {
        /** No MSAL account on the device is the signed-in user's. */
        data object AccountNotFound : Msal()
        data class Unknown(override val message: String?) : Msal(message)
    }

    /** Why no Google ID token could be had from the device's credential store. */
    sealed class Auth(message: String? = null) : ErrorInfo(message) {
        /** The company's client has no Google client id. */
        data object EmptyToken : Auth()
        /** No activity to show the account chooser from. */
        data object NoActivity : Auth()
        data object CredentialFailed : Auth()
        data object ParseFailed : Auth()
        data object UnexpectedCredential : Auth()
    }
}
