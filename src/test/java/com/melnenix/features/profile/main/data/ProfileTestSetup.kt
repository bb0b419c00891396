package com.melnenix.features.profile.main.data

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.profiledata.ProfileDataSource
import auth.TokenProvider
import com.google.crypto.tink.Aead
import com.google.crypto.tink.subtle.AesGcmJce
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
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.koin.ksp.generated.module
import repository.ProfileRepository
import stubserver.CompanyServer

/**
 * The profile tests' setup: Koin with the config and profile data modules, the company's stub
 * server that the config's host points at, and the errors the repository reports in [reported].
 */
class ProfileTestSetup {
    lateinit var server: CompanyServer
    val reported = mutableListOf<ErrorMessage>()
    // The app opens this database through SQLCipher's native library; here it is Room's own, in memory.
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ProfileDatabase::class.java)
        .allowMainThreadQueries().build()

    val repository: ProfileRepository get() = KoinJavaComponent.get(ProfileRepository::class.java)

    fun start() {
        val dir = Files.createTempDirectory("config").toFile()
        val dataStore = PreferenceDataStoreFactory.create { File(dir, "config-app.preferences_pb") }
        stopKoin() // the app's own, which onCreate started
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

    fun stop() {
        server.close()
        stopKoin()
        db.close()
    }
}
