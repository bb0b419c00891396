/*
 * Gives the cache package short names for its DAO and data source.
 */
package cache

typealias CacheDao = app.cache.dao.CacheDao
typealias CacheDataSource = datasource.CacheDataSource
