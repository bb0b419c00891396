package throwables

/** A throwable that carries a description to show the user besides its message. */
interface DescribedThrowable {
    fun getDescription(): String?
}
