package app.base

/**
 * Base of the cache-key requests in app.api: a request names its prefix and builds its url from
 * the prefix and its parameters; the url is the key under which its result is cached.
 */
abstract class BaseRequest {

    abstract fun prefix(): String

    /** The prefix followed by the parameters, all joined with the separator. */
    protected fun joinParams(params: Array<String>, separator: String = "_"): String =
        (listOf(prefix()) + params).joinToString(separator)

    open fun buildUrl(): String = prefix()

    fun key(): String = buildUrl()
}
