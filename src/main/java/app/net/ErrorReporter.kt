package app.net

/** Reports an error of a storage or network step with its tag and cause. */
interface ErrorReporter {
    fun error(tag: String, message: String, throwable: Throwable? = null)
}
