package app.base

/**
 * A legacy request described by its key: the server method (prefix) followed by its parameters.
 * The built text names the request and keys its cached answer.
 */
abstract class BaseRequest {

    abstract fun prefix(): String

    /** prefix, then each parameter, joined by the separator ("/" unless given). */
    protected fun joinParams(params: Array<String>, separator: String = "/"): String {
        return (listOf(prefix()) + params).joinToString(separator)
    }
}
