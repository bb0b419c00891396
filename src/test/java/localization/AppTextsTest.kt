package localization

import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The app's texts: every screen from the start reads its texts from the default language's strings file. */
@RunWith(AppTestRunner::class)
class AppTextsTest {

    @Test
    fun theScreensFromTheStartShowTheirTextsInTheDefaultLanguage() {
        Started.server().use {
            val main = Started.mainScreen()
            Started.waitUntil { Started.texts(main).contains("Quarterly meeting on Friday") }
            val texts = Started.texts(main)
            assertFalse(texts.toString(), texts.any { it.contains("RESOURCE_NOT_FOUND") })
            // the home wall's post asks for its reading to be confirmed, in the default language's words
            assertTrue(texts.toString(), texts.contains("IMPORTANT\nLabel read confirmation"))
        }
    }
}
