/*
 * Adapts the cache DAO to the CacheDataSource interface, mapping rows to CacheEntry on reads and
 * back to entities on writes. Each method is a single DAO call, so the DAO's handling of missing
 * keys and conflicts passes through unchanged.
 */
package com.melnenix.core.database.olddb.data

import cache.CacheDataSource
import app.cache.dao.CacheDao
import mapper.toEntity
import mapper.toEntry
import model.CacheEntry
import org.koin.core.annotation.Single

@Single
class OldDbSourceRoom(
    private val cacheDao: CacheDao
) : CacheDataSource {

    override suspend fun getCache(): List<CacheEntry> {
        return cacheDao.getCache().map { it.toEntry() }
    }

    override suspend fun getCache(key: String): CacheEntry? {
        return cacheDao.getCache(key)?.toEntry()
    }

    override suspend fun upsertCache(cache: CacheEntry, userId: String) {
        cacheDao.upsert(cache.toEntity(userId))
    }

    override suspend fun deleteCache() {
        cacheDao.deleteCache()
    }

    override suspend fun deleteCache(cache: CacheEntry) {
        // Mapping needs a userId, and this delete receives none, so an empty one is passed.
        cacheDao.delete(cache.toEntity(""))
    }

    override suspend fun deleteCache(key: String) {
        return cacheDao.deleteCache(key)
    }

    override suspend fun deleteUserCache(userId: String) {
        return cacheDao.deleteUserCache(userId)
    }
}
