package mapper

import cache.CacheEntry
import entity.CacheEntity

/** A stored row as an entry; a row without a value reads as empty text. */
fun CacheEntity.toEntry() = CacheEntry(key = key, value = value.orEmpty())

/** An entry as a row of [userId], stamped with the time of writing (epoch seconds). */
fun CacheEntry.toEntity(userId: String) =
    CacheEntity(key = key, value = value, lastUpdate = (System.currentTimeMillis() / 1000).toString(), userId = userId)
