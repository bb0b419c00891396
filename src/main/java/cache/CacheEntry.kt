package cache

/**
 * One cached value and the key it is stored under (see app.cache4.CacheKeys).
 */
data class CacheEntry(
    val key: String,
    val value: String,
)
