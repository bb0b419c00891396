package stubserver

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
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.koin.ksp.generated.module

/**
 * The tests' Koin: the app's config modules (their DataStore in a fresh folder), a ktor client and
 * the given feature modules, with the config's host pointed at a fresh company stub server, which
 * is returned. `server.close()` and `stopKoin()` end it.
 */
fun startConfigKoin(vararg features: Module): CompanyServer {
    val dir = Files.createTempDirectory("config").toFile()
    val dataStore = PreferenceDataStoreFactory.create { File(dir, "config-app.preferences_pb") }
    stopKoin() // the app's own, which onCreate started
    startKoin {
        androidContext(ApplicationProvider.getApplicationContext())
        modules(
            CoroutinesDispatcherModule().module,
            ConfigDataModule().module,
            ConfigDomainModule().module,
            *features,
            module {
                single(named("config-app")) { dataStore }
                single<Aead> { AesGcmJce(ByteArray(32) { it.toByte() }) }
                single { CryptoManager(get()) }
                single { TokenProvider() }
                single {
                    HttpClient(CIO) {
                        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
                        defaultRequest { contentType(ContentType.Application.Json) }
                    }
                }
            },
        )
    }
    val server = CompanyServer.start(0)
    KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java).updateHost(server.baseUrl() + "/")
    return server
}
