package app.http

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import auth.TokenProvider
import com.google.crypto.tink.Aead
import com.google.crypto.tink.subtle.AesGcmJce
import com.melnenix.core.common.coroutines.CoroutinesDispatcherModule
import com.melnenix.core.common.crypto.CryptoManager
import com.melnenix.core.config.data.ConfigDataModule
import com.melnenix.core.config.domain.ConfigDomainModule
import com.melnenix.core.config.domain.ConfigJavaHelper
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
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
import stubserver.CompanyServer

/** H7: the app's routes follow its host setting, so a run or test can point them at the stand-in. */
@RunWith(AppTestRunner::class)
class ApiUrlsTest {
    private lateinit var server: CompanyServer

    @Before
    fun start() {
        val dir = Files.createTempDirectory("config").toFile()
        val dataStore = PreferenceDataStoreFactory.create { File(dir, "config-app.preferences_pb") }
        stopKoin() // the app's own, which onCreate started
        startKoin {
            modules(
                CoroutinesDispatcherModule().module,
                ConfigDataModule().module,
                ConfigDomainModule().module,
                module {
                    single(named("config-app")) { dataStore }
                    single<Aead> { AesGcmJce(ByteArray(32) { it.toByte() }) }
                    single { CryptoManager(get()) }
                    single { TokenProvider() }
                },
            )
        }
        server = CompanyServer.start(0)
    }

    @After
    fun stop() {
        server.close()
        stopKoin()
    }

    @Test
    fun routesGoToTheWholeBaseUrlOfTheSettingAndToTheDefaultOtherwise() {
        val config = KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java)
        assertEquals("https://admin.example/api/chat/individual_chats", getUrl("api/chat/individual_chats"))

        config.updateHost(server.baseUrl() + "/")
        assertEquals(server.baseUrl() + "/api/forms/func", ApiUrls.resolveUrl("/api/forms/func"))
        assertEquals("https://other.example/x", ApiUrls.resolveUrl("https://other.example/x"))
    }
}
