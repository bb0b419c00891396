/*
 * Wraps a cache data source so that each written key, value and owning user id is encrypted, while
 * reads decrypt and drop entries that fail. Writes also pass user and language entries to the
 * current-user and current-language setters. Language reads are answered from the current-language
 * getter instead of the store. Each entry is filed under a user id: app-wide keys and an empty
 * current user fall back to the default id, and other keys use the current user.
 */
package com.melnenix.core.database.olddb.data

import app.api.AppVersionKey
import app.api.DateUpdateTranslationRequest
import app.api.LanguageKey
import app.api.SettingsKey
import app.api.UpdateTranslationQuery
import app.api.UserKey
import com.melnenix.core.database.olddb.domain.GetCurrentLanguage
import com.melnenix.core.database.olddb.domain.GetCurrentUser
import com.melnenix.core.database.olddb.domain.SetCurrentLanguage
import com.melnenix.core.database.olddb.domain.SetCurrentUser
import cache.CacheEntry
import cache.CacheRepository
import org.koin.core.annotation.Single
import security.CryptoService
import datasource.CacheDataSource

/**
 * Koin's Single annotation registers one shared instance for injection.
 */
@Single
class DbHappyDefault(
    private val oldDbSource: CacheDataSource,
    private val crypto: CryptoService,
    private val getCurrentUser: GetCurrentUser,
    private val setCurrentUser: SetCurrentUser,
    private val getCurrentLanguage: GetCurrentLanguage,
    private val setCurrentLanguage: SetCurrentLanguage,
) : CacheRepository {

    // Keys that are not bound to the current user and are stored under the default user id.
    private fun checkKey(key: String): Boolean {
        // Matched exactly against the key; the list is rebuilt on every call.
        val appKey           = listOf(
            LanguageKey().key(),
            SettingsKey().key(),
            UserKey().key(),
            AppVersionKey().key()
        )
        // Built with empty arguments and matched as substrings, so any key containing this URL or
        // path counts as app-wide.
        val appKeySignature  = listOf(
            DateUpdateTranslationRequest("").buildUrl(),
            UpdateTranslationQuery("").buildPath()
        )
        return appKey.contains(key) ||
                appKeySignature.any { key.contains(it) }
    }

    private suspend fun encrypt(cache: CacheEntry): CacheEntry {
        return cache.copy(
            key = encrypt(cache.key),
            value = encrypt(cache.value)
        )
    }

    private suspend fun decrypt(cache: CacheEntry): CacheEntry? {
        val decryptedKey = decrypt(cache.key)
        val decryptedValue = decrypt(cache.value)
        // A failure in either part yields null, which lets getCache() skip the entry through
        // mapNotNull.
        if (decryptedKey == null || decryptedValue == null) return null
        return cache.copy(key = decryptedKey, value = decryptedValue)
    }

    private suspend fun getUserId(key: String): String {
        val userId = if (checkKey(key)) {
            DEFAULT_USER
        } else getCurrentUser()
        // For example, a user-bound key with an empty current user is filed under "0".
        return userId.ifEmpty { DEFAULT_USER }
    }

    private suspend fun isCurrentUserSetInConfig(cache: CacheEntry) {
        if (cache.key == UserKey().key()) setCurrentUser(cache.value)
    }

    private suspend fun isCurrentLanguageSetInConfig(cache: CacheEntry) {
        if (cache.key == LanguageKey().key()) setCurrentLanguage(cache.value)
    }

    override suspend fun upsertCache(cache: CacheEntry) {
        // The setters receive the plaintext entry before encryption.
        isCurrentUserSetInConfig(cache)
        isCurrentLanguageSetInConfig(cache)
        val encryptedCache = encrypt(cache)
        val userId = getUserId(cache.key)
        val encryptedUserId = encrypt(userId)
        oldDbSource.upsertCache(encryptedCache, encryptedUserId)
    }

    override suspend fun getCache(key: String): CacheEntry? {
        // A stored language row is never read here; the value always comes from the
        // current-language getter.
        if (key == LanguageKey().key()) {
            return CacheEntry(
                key = key,
                value = getCurrentLanguage()
            )
        }
        // This finds an entry only if encrypting the same key again yields the stored encrypted
        // key.
        val encryptedKey = crypto.encrypt(key)
        val encryptedEntry = oldDbSource.getCache(encryptedKey) ?: return null
        return decrypt(encryptedEntry)
    }

    override suspend fun getCache(): List<CacheEntry> {
        // Returns entries of every user id, not just the current one.
        return oldDbSource.getCache().mapNotNull { decrypt(it) }
    }

    suspend fun deleteCache(cache: CacheEntry) {
        val encryptedEntry = encrypt(cache)
        oldDbSource.deleteCache(encryptedEntry)
    }

    override suspend fun deleteCache() {
        oldDbSource.deleteCache()
    }

    override suspend fun deleteCache(key: String) {
        val encryptedKey = crypto.encrypt(key)
        // Deletes by key alone, without a user id.
        oldDbSource.deleteCache(encryptedKey)
    }

    override suspend fun deleteUserCache(userId: String) {
        // Takes the plaintext id and encrypts it as upsertCache does, so "0" targets the app-wide
        // entries.
        val encryptedUserId = encrypt(userId)
        oldDbSource.deleteUserCache(encryptedUserId)
    }

    private suspend fun encrypt(value: String): String {
        return crypto.encrypt(value)
    }

    private suspend fun decrypt(value: String): String? {
        return crypto.decrypt(value)
    }

    companion object {
        /**
         * User id for app-wide keys and for when no current user is set.
         */
        private const val DEFAULT_USER = "0"
    }

}
