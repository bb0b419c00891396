package app.cache4

import cache.CacheEntry
import cache.CacheRepository
import kotlinx.coroutines.runBlocking

/**
 * Blocking access to the CacheRepository for DbHelper, whose callers read and write the cache
 * synchronously.
 */
class CacheStore(private val repository: CacheRepository) {

    fun get(key: String): CacheEntry? = runBlocking { repository.getCache(key) }

    fun getAll(): List<CacheEntry> = runBlocking { repository.getCache() }

    fun put(entry: CacheEntry) = runBlocking { repository.upsertCache(entry) }

    fun delete(key: String) = runBlocking { repository.deleteCache(key) }

    fun clear() = runBlocking { repository.deleteCache() }

    fun setBaseUrl(baseUrl: String) = put(CacheEntry(CacheKeys.baseUrlKey(), baseUrl))
}
