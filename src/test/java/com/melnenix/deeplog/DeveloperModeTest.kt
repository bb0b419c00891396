package com.melnenix.deeplog

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import com.lacasadelascarcasas.casebook.R
import androidx.appcompat.app.AlertDialog
import app.profile4.ProfileSteps
import com.melnenix.core.config.domain.ConfigJavaHelper
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.settings.SettingsActivity
import com.valtevel.brasarex.utils.SessionStore
import dialogs.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.shadows.ShadowDialog

/**
 * H3: in developer mode a screen's loading dialog offers to switch it off; confirming sends the
 * app's diagnostics log to the company's server, ends the mode, and the loading dialog still goes
 * when the screen hides it. The settings' developer switch does the same: on with the company's code,
 * off (confirmed) sends the log and ends the mode.
 */
@RunWith(AppTestRunner::class)
class DeveloperModeTest {

    @Test
    fun switchingDeveloperModeOffFromTheLoadingDialogSendsTheLog() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            val config = KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java)
            // what the settings' developer switch does once the company's code is entered (SettingsPresenter.setDebugMode)
            config.setDevMode(true)
            ProfileSteps.openOwnProfile(main)
            val settings = ProfileSteps.openTile(main, 204, SettingsActivity::class.java)
            val before = loadings()
            settings.showLoadingDialog()
            Started.idle()
            val loading = (loadings() - before).single()

            ProfileSteps.find(loading.window!!.decorView) { it is Button && it.text == SessionStore.getText("YDEV_DISABLE_TITLE") }!!.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Started.waitUntil { server.store.all("ydev_logs").size() > 0 && !config.getYdevMode() }

            // one log, with the calls the app made in developer mode (the profile's)
            assertEquals(1, server.store.all("ydev_logs").size())
            val services = server.store.all("ydev_logs")[0].asJsonObject.getAsJsonArray("services")
            assertTrue(services.toString(), services.any { it.asJsonObject.get("endpoint").asString.endsWith("/api/profile") })
            assertFalse(config.getYdevMode())
            settings.hideLoadingDialog()
            Started.idle()
            assertEquals(emptyList<Any>(), loadings() - before)
        }
    }

    @Test
    fun switchingDeveloperModeOffInTheSettingsSendsTheLog() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            val config = KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java)
            ProfileSteps.openOwnProfile(main)
            val settings = ProfileSteps.openTile(main, 204, SettingsActivity::class.java)
            val switch = { settings.findViewById<CompoundButton>(R.id.allow_ydev_mode) }
            // on: the company's code entered
            switch().performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).apply { findViewById<EditText>(R.id.input)!!.setText("1") }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // the screen's own update (the ydev cache's row shown) has run before the next tap
            assertTrue(Started.waitUntil { config.getYdevMode() && settings.findViewById<View>(R.id.clean_ydev_cache).visibility == View.VISIBLE })

            // off: confirmed, the log goes to the server and the mode ends
            switch().performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue(Started.waitUntil { server.store.all("ydev_logs").size() == 1 && !config.getYdevMode() && !switch().isChecked })
        }
    }

    private fun loadings() = ShadowDialog.getShownDialogs().filter { it is LoadingDialog && it.isShowing }
}
