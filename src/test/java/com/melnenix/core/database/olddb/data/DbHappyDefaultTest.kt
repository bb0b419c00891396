package com.melnenix.core.database.olddb.data

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import am.GetCurrentUserUseCase
import app.api.UserKey
import auth.TokenProvider
import cache.CacheEntry
import cache.CacheRepository
import com.google.crypto.tink.Aead
import com.google.crypto.tink.subtle.AesGcmJce
import com.melnenix.core.common.coroutines.CoroutinesDispatcherModule
import com.melnenix.core.common.crypto.CryptoManager
import com.melnenix.core.config.data.ConfigDataModule
import com.melnenix.core.config.domain.ConfigDomainModule
import com.melnenix.core.database.olddb.domain.OldDatabaseDomainModule
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.koin.ksp.generated.module
import com.valtevel.brasarex.AppTestRunner

/** H5: the old database keeps the app's cache encrypted and per user, through Koin's generated modules. */
@RunWith(AppTestRunner::class)
class DbHappyDefaultTest {
    @Before
    fun start() {
        val dataStore = PreferenceDataStoreFactory.create {
            File(Files.createTempDirectory("config").toFile(), "config-app.preferences_pb")
        }
        stopKoin() // the app's own, which onCreate started
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(
                CoroutinesDispatcherModule().module,
                ConfigDataModule().module,
                ConfigDomainModule().module,
                OldDatabaseDomainModule().module,
                OldDatabaseDataModule().module,
                // What the app's other modules provide (config DataStore, crypto, session, and the
                // encrypted preferences, which need the device keystore).
                module {
                    single(named("config-app")) { dataStore }
                    single<Aead> { AesGcmJce(ByteArray(32) { it.toByte() }) }
                    single { CryptoManager(get()) }
                    single { TokenProvider() }
                    single<preferences.Preferences> { MapPreferences() }
                },
            )
        }
    }

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun entriesAreStoredEncryptedUnderTheirUserAndDroppedWithIt() = runBlocking(Dispatchers.IO) {
        val cache = get<CacheRepository>(CacheRepository::class.java)
        cache.upsertCache(CacheEntry(UserKey().key(), "41"))
        assertEquals("41", get<GetCurrentUserUseCase>(GetCurrentUserUseCase::class.java)())

        cache.upsertCache(CacheEntry("wall_posts", "[1,2,3]"))
        assertEquals("[1,2,3]", cache.getCache("wall_posts")?.value)
        val rows = get<OldDatabase>(OldDatabase::class.java).getCacheDao().getCache()
        assertFalse(rows.any { it.key == "wall_posts" || it.value == "[1,2,3]" })

        cache.deleteUserCache("41")
        assertNull(cache.getCache("wall_posts"))
        assertEquals("41", cache.getCache(UserKey().key())?.value)
    }

    private class MapPreferences : preferences.Preferences {
        private val values = HashMap<String, Any?>()
        @Suppress("UNCHECKED_CAST")
        override suspend fun <T> load(key: String, default: T): T = (values[key] ?: default) as T
        override suspend fun remove(key: String) { values.remove(key) }
        override suspend fun <T> save(key: String, value: T) { values[key] = value }
    }
}
