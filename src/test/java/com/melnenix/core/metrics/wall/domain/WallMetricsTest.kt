package com.melnenix.core.metrics.wall.domain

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
import com.melnenix.core.metrics.wall.data.IxbeNoDataModule
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import metrics.SendIxbeNo
import org.junit.After
import org.junit.Assert.assertEquals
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
import usecases.SetGroupTimestamp
import wallmetric.WallMetric
import wallmetricusecase.AddWallMetric
import ixbeno.di.module as ixbeNoModule

/** H2: posts seen on the wall are stored under the current group and sent to the server once. */
@RunWith(AppTestRunner::class)
class WallMetricsTest {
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
                ixbeNoModule,
                IxbeNoDataModule().module,
                IxbeNoDomainModule().module,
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
    fun visualisationsCarryTheirGroupAndAreSentOnce() = runBlocking(Dispatchers.IO) {
        get<SetGroupTimestamp>(SetGroupTimestamp::class.java)(4, 1_000L)
        get<SetGroupTimestamp>(SetGroupTimestamp::class.java)(5, 2_000L)
        val add = get<AddWallMetric>(AddWallMetric::class.java)
        add(WallMetric(postId = 71, type = 1, eventId = null, idEventDate = null))
        add(WallMetric(postId = 72, type = 3, eventId = 9, idEventDate = 12))

        val send = get<SendIxbeNo>(SendIxbeNo::class.java)
        send(false)
        send(false)

        val sent = server.store.all("wall_visualizations").map { it.asJsonObject }
        assertEquals(listOf(71, 72), sent.map { it.get("post_id").asInt }.sorted())
        assertEquals(setOf(5), sent.map { it.get("group").asInt }.toSet())
        assertEquals(setOf(2_000L), sent.map { it.get("timestamp").asLong }.toSet())
        assertEquals(9, sent.first { it.get("post_id").asInt == 72 }.get("event_id").asInt)
    }
}
