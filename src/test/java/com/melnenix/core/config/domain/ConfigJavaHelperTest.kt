package com.melnenix.core.config.domain

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import auth.TokenProvider
import com.google.crypto.tink.Aead
import com.google.crypto.tink.subtle.AesGcmJce
import com.melnenix.core.common.coroutines.CoroutinesDispatcherModule
import com.melnenix.core.common.crypto.CryptoManager
import com.melnenix.core.config.data.ConfigDataModule
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.koin.ksp.generated.module
import com.valtevel.brasarex.AppTestRunner

/** H5: the app's config (server host, session, per-user flags) through Koin's generated modules. */
@RunWith(AppTestRunner::class)
class ConfigJavaHelperTest {
    private lateinit var dataStore: DataStore<Preferences>

    @Before
    fun startContainer() {
        val dir = Files.createTempDirectory("config").toFile()
        dataStore = PreferenceDataStoreFactory.create { File(dir, "config-app.preferences_pb") }
        // What the app's other modules provide (config-app DataStore, Aead, CryptoManager,
        // TokenProvider), until they are in the build.
        val platform = module {
            single(named("config-app")) { dataStore }
            single<Aead> { AesGcmJce(ByteArray(32) { it.toByte() }) }
            single { CryptoManager(get()) }
            single { TokenProvider() }
        }
        stopKoin() // the app's own, which onCreate started
        startKoin {
            modules(
                CoroutinesDispatcherModule().module,
                ConfigDataModule().module,
                ConfigDomainModule().module,
                platform,
            )
        }
    }

    @After
    fun stopContainer() {
        stopKoin()
    }

    @Test
    fun hostAndSessionAreStoredEncryptedAndReadBack() {
        val config = KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java)
        assertEquals("pre-admin.service.example", config.getHost())

        config.updateHost("127.0.0.1:8089")
        config.saveSessionId("session-7")

        assertEquals("127.0.0.1:8089", config.getHost())
        assertEquals("session-7", config.getSessionId())
        assertEquals("session-7", KoinJavaComponent.get<TokenProvider>(TokenProvider::class.java).token())
        val stored = runBlocking { dataStore.data.first() }.asMap().values.map { it.toString() }
        assertFalse(stored.any { it.contains("127.0.0.1") || it.contains("session-7") })
    }

    @Test
    fun developerModeBelongsToTheUserWhoSetIt() {
        val config = KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java)
        config.saveCurrentUser("41")
        config.setDevMode(true)
        assertTrue(config.getYdevMode())

        config.saveCurrentUser("42")
        assertFalse(config.getYdevMode())

        config.saveCurrentUser("41")
        assertTrue(config.getYdevMode())
    }
}
