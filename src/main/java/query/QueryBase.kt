package query

/**
 * Base of the cache-key queries in app.api: a query names its table and builds its path from the
 * table name and its keys; the path is the key under which its result is cached.
 */
abstract class QueryBase {

    abstract fun tableName(): String

    /** The table name followed by the keys, all joined with the separator. */
    protected fun joinKeys(vararg keys: String, separator: String = "_"): String =
        (listOf(tableName()) + keys).joinToString(separator)

    /** A query without keys is its table name alone. */
    open fun buildPath(): String = tableName()

    fun key(): String = buildPath()
}
