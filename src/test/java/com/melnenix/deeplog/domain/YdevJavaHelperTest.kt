package com.melnenix.deeplog.domain

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import auth.TokenProvider
import com.google.crypto.tink.Aead
import com.google.crypto.tink.subtle.AesGcmJce
import com.melnenix.core.common.coroutines.CoroutinesDispatcherModule
import com.melnenix.core.common.crypto.CryptoManager
import com.melnenix.core.config.data.ConfigDataModule
import com.melnenix.core.config.domain.ConfigDomainModule
import com.melnenix.core.config.domain.ConfigJavaHelper
import com.melnenix.deeplog.data.DeeplogDataModule
import com.melnenix.deeplog.data.local.DeeplogLocalDataModule
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import model.AppInfo
import model.DetailDto
import model.NetworkState
import model.StampedDto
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
import stubserver.CompanyServer
import usecase.SetManualDeeplog
import ydev.YdevCallback
import ydev.YdevError

/** H3: in developer mode the app's diagnostics logs are stored, sent to the server, then cleared. */
@RunWith(AppTestRunner::class)
class YdevJavaHelperTest {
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
                DeeplogLocalDataModule().module,
                DeeplogDataModule().module,
                DeeplogDomainModule().module,
                // What the app's other modules provide (config DataStore, crypto, session, ktor client).
                module {
                    single(named("config-app")) { dataStore }
                    single<Aead> { AesGcmJce(ByteArray(32) { it.toByte() }) }
                    single { CryptoManager(get()) }
                    single { TokenProvider() }
                    single { HttpClient(CIO) { install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) } } }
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
    fun storedLogsAreSentOnceAndTheModeSwitchedOff() {
        val config = get<ConfigJavaHelper>(ConfigJavaHelper::class.java)
        val ydev = get<YdevJavaHelper>(YdevJavaHelper::class.java)
        config.saveCurrentUser("11")
        config.setDevMode(true)
        offMain {
            ydev.setInitialDeeplog(
                AppInfo("42", "com.lacasadelascarcasas.casebook"),
                DetailDto("Pixel", "Google", "14", "34", "2.0", "1080", "2400", "8000", "4000", "64000"),
                NetworkState(wifiEnabled = true, dataEnabled = false),
            )
            runBlocking { get<SetManualDeeplog>(SetManualDeeplog::class.java)(StampedDto("login", "pin accepted")) }
        }

        assertEquals("sent", offMain { send(ydev) })
        assertFalse(config.getYdevMode())
        assertEquals("sent", offMain { send(ydev) })

        val logs = server.store.all("ydev_logs").map { it.asJsonObject }
        assertEquals(2, logs.size)
        assertEquals("pin accepted", logs[0].getAsJsonArray("manual")[0].asJsonObject.get("msg").asString)
        assertEquals("42", logs[0].getAsJsonObject("application").get("version_code").asString)
        assertTrue(logs[0].getAsJsonObject("network").get("wifi").asBoolean)
        assertEquals(0, logs[1].getAsJsonArray("manual").size())
    }

    private fun send(ydev: YdevJavaHelper): String {
        var outcome = ""
        ydev.sendYdevLogs(object : YdevCallback {
            override fun onSuccess() { outcome = "sent" }
            override fun onError(error: YdevError) { outcome = "failed: ${error.message}" }
        })
        return outcome
    }

    // The app runs these from its task runner: Room's blocking writes stay off the main thread.
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()
}
