/*
 * Checks that a text missing from the chosen language comes from the company's default language.
 * The test writes a strings file for each language, registers Spanish as the default and English
 * as current, then polls the Localizer's state. It waits until a key found only in the Spanish
 * file shows up there.
 */
package app.language

import android.os.Looper
import am.LanguagesWriter
import am.SetCurrentLanguage
import app.locale.keys.Localizer
import app.locale.keys.MessageKey
import com.melnenix.core.data.internalFiles.InternalFiles
import com.valtevel.brasarex.beans.Language
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import com.valtevel.brasarex.AppTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's texts: a text of the language the user chose, else of the company's default language,
 * from the strings files that the translation sync keeps.
 */
@RunWith(AppTestRunner::class)
class LanguagesViewModelTest {

    /**
     * Language keeps its default flag as the string "1" or "0", so the Boolean is mapped to those.
     */
    private fun language(key: String, default: Boolean) = Language().apply {
        setKey(key)
        setIsDefault(if (default) "1" else "0")
    }

    /**
     * Each language's texts go to strings/<language>/strings.json through InternalFiles, the files
     * the Localizer is expected to read.
     */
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
        // The Localizer fills its flow asynchronously, so this loop idles the main looper and
        // sleeps until CANCEL reads "Cancelar" or 10 s pass; a timeout falls through to the
        // assertions, which then fail.
        val deadline = System.currentTimeMillis() + 10_000
        while (localizer.uiStateFlow.value[MessageKey.CANCEL] != "Cancelar" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("en", localizer.currentLanguageName())
        // ACCEPT exists in the English file, so it comes from the chosen language; CANCEL exists
        // only in Spanish, so it can only come from the default.
        assertEquals("Accept", localizer.uiStateFlow.value[MessageKey.ACCEPT])
        assertEquals("Cancelar", localizer.uiStateFlow.value[MessageKey.CANCEL])
    }
}
