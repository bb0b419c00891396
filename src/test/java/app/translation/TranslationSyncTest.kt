package app.translation

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.profile4.ProfileSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.settings.SettingsActivity
import com.valtevel.brasarex.utils.ContextUtils
import com.valtevel.brasarex.utils.Localizer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/**
 * The user picks another language in the settings: the app takes that language's texts from the
 * company's server into its strings files, and a text the language lacks comes from the default one.
 */
@RunWith(AppTestRunner::class)
class TranslationSyncTest {

    @Test
    fun pickingALanguageInTheSettingsMergesTheServersTextsOfIt() {
        Started.server().use {
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            // the profile's settings tile
            val settings = ProfileSteps.openTile(main, 204, SettingsActivity::class.java)
            assertEquals("Settings", Localizer.getText("SETTINGS"))

            pick(settings, "Español")
            Started.waitUntil { Localizer.getText("SETTINGS") == "Ajustes" }
            assertEquals("Ajustes", Localizer.getText("SETTINGS"))
            // the company's own text of the language, and one the language lacks
            assertEquals("Contenido de inicio", Localizer.getText("HOME_CONTENT"))
            assertEquals("Accept", Localizer.getText("ACCEPT"))

            // back to English: its texts, and the language the app's requests carry
            pick(settings, "English")
            Started.waitUntil { Localizer.getText("SETTINGS") == "Settings" }
            assertEquals("Settings", Localizer.getText("SETTINGS"))
            assertEquals("en", ContextUtils.getAppLanguage(settings))
        }
    }

    private fun pick(settings: SettingsActivity, language: String) {
        settings.findViewById<View>(R.id.changeLanguage).performClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val row = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == language }
        list.performItemClick(list.adapter.getView(row, null, list), row, row.toLong())
    }
}
