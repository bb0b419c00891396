/*
 * Exposes cache.CacheEntry under the model package; as an alias it is that same class.
 */
package model

typealias CacheEntry = cache.CacheEntry
