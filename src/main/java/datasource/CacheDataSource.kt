package datasource

import cache.CacheEntry

/** The old database's cache rows as entries; each row keeps the user it belongs to. */
interface CacheDataSource {
    suspend fun getCache(): List<CacheEntry>
    suspend fun getCache(key: String): CacheEntry?
    suspend fun upsertCache(cache: CacheEntry, userId: String)
    suspend fun deleteCache()
    suspend fun deleteCache(cache: CacheEntry)
    suspend fun deleteCache(key: String)
    suspend fun deleteUserCache(userId: String)
}
