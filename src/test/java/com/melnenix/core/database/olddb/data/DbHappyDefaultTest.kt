/*
 * Writes through the CacheRepository from the app's Koin and reads the raw rows through
 * OldDatabase's DAO. This lets the test compare what callers get with what is actually stored.
 */
package com.melnenix.core.database.olddb.data

import am.GetCurrentUserUseCase
import app.api.UserKey
import cache.CacheEntry
import cache.CacheRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import com.valtevel.brasarex.AppTestRunner

/** H5: the old database keeps the app's cache encrypted and per user, through Koin's generated modules. */
@RunWith(AppTestRunner::class)
class DbHappyDefaultTest {
    @Test
    fun entriesAreStoredEncryptedUnderTheirUserAndDroppedWithIt() = runBlocking(Dispatchers.IO) {
        val cache = get<CacheRepository>(CacheRepository::class.java)
        // The UserKey entry makes 41 the current user, and the later entries are kept under that
        // user.
        cache.upsertCache(CacheEntry(UserKey().key(), "41"))
        assertEquals("41", get<GetCurrentUserUseCase>(GetCurrentUserUseCase::class.java)())

        cache.upsertCache(CacheEntry("wall_posts", "[1,2,3]"))
        assertEquals("[1,2,3]", cache.getCache("wall_posts")?.value)
        val rows = get<OldDatabase>(OldDatabase::class.java).getCacheDao().getCache()
        // No raw row holds the key or the value in plain text.
        assertFalse(rows.any { it.key == "wall_posts" || it.value == "[1,2,3]" })

        cache.deleteUserCache("41")
        assertNull(cache.getCache("wall_posts"))
        // Deleting user 41's cache drops that user's entries but keeps the UserKey entry.
        assertEquals("41", cache.getCache(UserKey().key())?.value)
    }
}
