package com.melnenix.library.experiments.domain.helper

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.experiments.di.experimentsModule
import auth.TokenProvider
import com.google.crypto.tink.Aead
import com.google.crypto.tink.subtle.AesGcmJce
import com.melnenix.core.common.coroutines.CoroutinesDispatcherModule
import com.melnenix.core.common.crypto.CryptoManager
import com.melnenix.core.config.data.ConfigDataModule
import com.melnenix.core.config.domain.ConfigDomainModule
import com.melnenix.core.config.domain.ConfigJavaHelper
import com.melnenix.library.experiments.data.ExperimentsDataModule
import com.melnenix.library.experiments.domain.ExperimentsDomainModule
import dy.SyncServerExperiments
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import result.Result
import stubserver.CompanyServer

/** H4: the server's experiments file is fetched, stored, and read per user by the Java helpers. */
@RunWith(AppTestRunner::class)
class ExperimentsJavaHelperTest {
    private lateinit var server: CompanyServer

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
                ExperimentsDataModule().module,
                experimentsModule,
                ExperimentsDomainModule().module,
                // What the app's other modules provide (config DataStore, crypto, session, ktor client).
                module {
                    single(named("config-app")) { dataStore }
                    single<Aead> { AesGcmJce(ByteArray(32) { it.toByte() }) }
                    single { CryptoManager(get()) }
                    single { TokenProvider() }
                    single { HttpClient(CIO) }
                },
            )
        }
        server = CompanyServer.start(0)
        get<ConfigJavaHelper>(ConfigJavaHelper::class.java).updateHost(server.baseUrl())
    }

    @After
    fun stop() {
        server.close()
        stopKoin()
    }

    @Test
    fun appConfigWinsOverDefaultAndDevelopersReadTheDevKeys() {
        val config = get<ConfigJavaHelper>(ConfigJavaHelper::class.java)
        assertEquals(Result.Success(true), runBlocking { get<SyncServerExperiments>(SyncServerExperiments::class.java)() })
        val appUsage = get<AppUsageJavaHelper>(AppUsageJavaHelper::class.java)
        val personalInfo = get<PersonalInfoJavaHelper>(PersonalInfoJavaHelper::class.java)

        config.saveCurrentUser("11")
        assertTrue(offMain { appUsage.isAppUsageEnabled() })
        assertFalse(offMain { personalInfo.isPersonalInfoEnabled() })

        config.saveCurrentUser("12")
        assertFalse(offMain { appUsage.isAppUsageEnabled() })
        assertTrue(offMain { personalInfo.isPersonalInfoEnabled() })
    }

    // The app asks from its task queue's thread: Room reads the store off the main thread.
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()
}
