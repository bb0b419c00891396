package preferences

/** Encrypted key-value preferences: String, Boolean, Int and Long values. */
interface Preferences {
    suspend fun <T> load(key: String, default: T): T
    suspend fun remove(key: String)
    suspend fun <T> save(key: String, value: T)
}
