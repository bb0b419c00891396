package ty

/** The value the forms' function service gives for [func] (such as the user's proxy); empty when it fails. */
interface GetDynamicFunc {
    suspend operator fun invoke(func: String): String
}
