package errorhandling

/** Where the data layer reports a failure for the screens that observe it. */
interface ErrorHandler {
    suspend fun emit(msg: ErrorMessage)
}
