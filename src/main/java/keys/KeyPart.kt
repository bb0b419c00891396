package keys

/**
 * One string part of a cache key (see app.cache4.CacheKeys): a missing value is an empty part.
 */
object KeyPart {
    @JvmStatic
    fun of(value: String?): String = value ?: ""
}
