package com.melnenix.features.profile.main.data

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.profiledata.ProfileDataSource
import auth.TokenProvider
import com.google.crypto.tink.Aead
import com.google.crypto.tink.subtle.AesGcmJce
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.melnenix.core.common.coroutines.CoroutinesDispatcherModule
import com.melnenix.core.common.crypto.CryptoManager
import com.melnenix.core.config.data.ConfigDataModule
import com.melnenix.core.config.domain.ConfigDomainModule
import com.melnenix.core.config.domain.ConfigJavaHelper
import com.melnenix.features.profile.main.data.datasource.local.ProfileDatabase
import errorhandling.ErrorHandler
import errorhandling.ErrorMessage
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.koin.ksp.generated.module
import org.robolectric.RobolectricTestRunner
import repository.ProfileRepository
import result.ErrorInfo
import result.Result
import stubserver.CompanyServer

/**
 * H1: the profile sync fetches a profile from the company server, stores it in the profile
 * database and hands it on mapped; a failed fetch is reported and stores nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileSyncTest {
    private lateinit var server: CompanyServer
    private val reported = mutableListOf<ErrorMessage>()
    // The app opens this database through SQLCipher's native library; here it is Room's own, in memory.
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ProfileDatabase::class.java)
        .allowMainThreadQueries().build()

    @Before
    fun start() {
        val dir = Files.createTempDirectory("config").toFile()
        val dataStore = PreferenceDataStoreFactory.create { File(dir, "config-app.preferences_pb") }
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(
                CoroutinesDispatcherModule().module,
                ConfigDataModule().module,
                ConfigDomainModule().module,
                ProfileDataModule().module,
                module {
                    single(named("config-app")) { dataStore }
                    single<Aead> { AesGcmJce(ByteArray(32) { it.toByte() }) }
                    single { CryptoManager(get()) }
                    single { TokenProvider() }
                    single<ProfileDataSource> { db.getProfileDao() }
                    single<ErrorHandler> { object : ErrorHandler { override suspend fun emit(msg: ErrorMessage) { reported += msg } } }
                    single {
                        HttpClient(CIO) {
                            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
                            defaultRequest { contentType(ContentType.Application.Json) }
                        }
                    }
                },
            )
        }
        server = CompanyServer.start(0)
        KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java).updateHost(server.baseUrl() + "/")
    }

    @After
    fun stop() {
        server.close()
        stopKoin()
        db.close()
    }

    private val repository get() = KoinJavaComponent.get<ProfileRepository>(ProfileRepository::class.java)

    @Test
    fun aFetchedProfileIsStoredAndReadBackMapped() = runBlocking(Dispatchers.IO) {
        server.store.insert("profiles", JsonObject().apply {
            addProperty("id", "42")
            addProperty("name", "Ana")
            addProperty("lastname", "Ruiz")
            addProperty("num_sign", 3)
            addProperty("has_assigned_awards", 1)
            add("cards", JsonArray().apply { add(JsonObject().apply { addProperty("name", "Gym"); addProperty("style", 0) }) })
            add("score_detail", JsonObject().apply { addProperty("total_score", 87) })
            add("user_info_log", JsonArray())
        })

        val fetched = repository.fetchProfile("7", "42")

        assertTrue(fetched is Result.Success)
        val stored = repository.getProfile("7", "42").first()!!
        assertEquals("Ana Ruiz", stored.name())
        assertEquals(3, stored.signatureCount())
        assertTrue(stored.hasAwards())
        assertEquals(listOf("Gym"), stored.cards().map { it.name })
        assertEquals(87, stored.appUsageScore().value())
        assertTrue(reported.isEmpty())
    }

    @Test
    fun aFailedFetchIsReportedAndStoresNothing() = runBlocking(Dispatchers.IO) {
        val fetched = repository.fetchProfile("7", "99")

        assertEquals(Result.Error(ErrorInfo.FailureKind.DataFailure("No such user", 200)), fetched)
        assertNull(repository.getProfile("7", "99").first())
        assertEquals(listOf<ErrorMessage>(ErrorMessage.Uncached(ErrorInfo.FailureKind.DataFailure("No such user", 200))), reported)
    }
}
