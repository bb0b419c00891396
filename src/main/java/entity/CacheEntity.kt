package entity

/** A row of the old database's cache table: key, value, when it was written (epoch seconds) and whose it is. */
data class CacheEntity(
    val key: String,
    val value: String?,
    val lastUpdate: String,
    val userId: String,
)
