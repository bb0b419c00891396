package cache

/**
 * The app's key-value cache: entries are stored per user, and a whole user's entries can be dropped.
 */
interface CacheRepository {

    suspend fun upsertCache(cache: CacheEntry)

    suspend fun getCache(key: String): CacheEntry?

    suspend fun getCache(): List<CacheEntry>

    suspend fun deleteCache()

    suspend fun deleteCache(key: String)

    suspend fun deleteUserCache(userId: String)
}
