package app.language

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import am.LanguagesWriter
import am.SetCurrentLanguage
import app.assets.Assets
import app.locale.keys.Localizer
import app.locale.keys.MessageKey
import auth.TokenProvider
import com.google.crypto.tink.Aead
import com.google.crypto.tink.subtle.AesGcmJce
import com.melnenix.core.common.coroutines.CoroutinesDispatcherModule
import com.melnenix.core.common.crypto.CryptoManager
import com.melnenix.core.config.data.ConfigDataModule
import com.melnenix.core.config.domain.ConfigDomainModule
import com.melnenix.core.data.internalFiles.InternalFiles
import com.melnenix.core.presentation.languages.domain.LanguagesDomainModule
import com.valtevel.brasarex.beans.Language
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import languages.getLanguagesModule
import localization.getLocalizationModule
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
import org.koin.java.KoinJavaComponent
import org.koin.ksp.generated.module
import com.valtevel.brasarex.AppTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's texts: a text of the language the user chose, else of the company's default language,
 * from the strings files that the translation sync keeps.
 */
@RunWith(AppTestRunner::class)
class LanguagesViewModelTest {

    @Before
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
                LanguagesDomainModule().module,
                getLocalizationModule(),
                getLanguagesModule(),
                module {
                    single(named("config-app")) { dataStore }
                    single<Aead> { AesGcmJce(ByteArray(32) { it.toByte() }) }
                    single { CryptoManager(get()) }
                    single { TokenProvider() }
                    single { InternalFiles(get()) }
                    single { Assets(get()) }
                    single { CoroutineScope(SupervisorJob()) }
                },
            )
        }
    }

    @After
    fun stop() {
        stopKoin()
    }

    private fun language(key: String, default: Boolean) = Language().apply {
        setKey(key)
        setIsDefault(if (default) "1" else "0")
    }

    private fun strings(language: String, json: String) =
        KoinJavaComponent.get<InternalFiles>(InternalFiles::class.java)
            .copyFile(json.byteInputStream(), "strings/$language", "strings.json")

    @Test
    fun aTextMissingInTheChosenLanguageComesFromTheCompanysDefault() {
        strings("en", """{"ACCEPT":"Accept"}""")
        strings("es", """{"ACCEPT":"Aceptar","CANCEL":"Cancelar"}""")
        runBlocking {
            KoinJavaComponent.get<LanguagesWriter>(LanguagesWriter::class.java)(listOf(language("es", true), language("en", false)))
            KoinJavaComponent.get<SetCurrentLanguage>(SetCurrentLanguage::class.java)("en")
        }

        val localizer = KoinJavaComponent.get<Localizer>(Localizer::class.java)
        val deadline = System.currentTimeMillis() + 10_000
        while (localizer.uiStateFlow.value[MessageKey.CANCEL] != "Cancelar" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("en", localizer.currentLanguageName())
        assertEquals("Accept", localizer.uiStateFlow.value[MessageKey.ACCEPT])
        assertEquals("Cancelar", localizer.uiStateFlow.value[MessageKey.CANCEL])
    }
}
