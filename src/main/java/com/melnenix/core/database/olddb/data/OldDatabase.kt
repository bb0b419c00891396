/*
 * Abstract database type whose only member hands out the cache DAO.
 */
package com.melnenix.core.database.olddb.data

import app.cache.dao.CacheDao
import roomdb.BaseDatabase

abstract class OldDatabase : BaseDatabase() {
    abstract fun getCacheDao(): CacheDao
}
