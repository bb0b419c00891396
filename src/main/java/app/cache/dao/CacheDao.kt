package app.cache.dao

import entity.CacheEntity

/** The cache table of the old database (CacheDaoImpl runs the SQL). */
interface CacheDao {
    suspend fun upsert(entity: CacheEntity)
    suspend fun delete(entity: CacheEntity)
    suspend fun deleteCache(key: String)
    suspend fun deleteUserCache(userId: String)
    suspend fun getCache(key: String): CacheEntity?
    suspend fun deleteCache()
    suspend fun getCache(): List<CacheEntity>
}

typealias CacheDao2 = cache.CacheDaoImpl
