package callbacks

/** Receives the string that a Compose entry screen returned under "string_result". */
fun interface StringResultCallback {
    operator fun invoke(result: String)
}
