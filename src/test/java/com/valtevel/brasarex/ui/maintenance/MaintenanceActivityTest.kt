/*
 * Covers both ways a company in maintenance reaches MaintenanceActivity: while signing in, and on
 * a later launch that already holds a session. In each test the company's record in the server
 * store gets mode 2 and a mode_msg only after the app has talked to the server. The change is
 * therefore seen only on a later request. The test then waits for that message on the maintenance
 * screen.
 */
package com.valtevel.brasarex.ui.maintenance

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.dto.response.ResponseLogin
import com.valtevel.brasarex.ui.login.login.LoginActivity
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.ui.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** A8: a company in maintenance shows the server's maintenance message instead of the login, or over the main screen. */
@RunWith(AppTestRunner::class)
class MaintenanceActivityTest {

    @Test
    fun aCompanyInMaintenanceShowsItsMessage() {
        Started.server().use { server ->
            val login = Started.withClientCode()
            // The test relies on the record found here being the one the server answers from, so
            // the added properties reach the next response.
            val company = server.store.find("companies", "client_code", "CASEBOOK")
            company.addProperty("mode", 2)
            company.addProperty("mode_msg", "Back at noon")
            login.findViewById<EditText>(R.id.et_identifier).setText("ana@casebook.test")
            // The identifier is sent after the change, so this request is the first to meet the
            // company in maintenance.
            login.findViewById<View>(R.id.btn_next).performClick()

            val maintenance = Started.next(login, MaintenanceActivity::class.java)
            // The message can arrive after the screen opens, so the test waits for it and then
            // asserts with the screen's texts as the failure message.
            Started.waitUntil { "Back at noon" in Started.texts(maintenance) }
            assertTrue(Started.texts(maintenance).toString(), "Back at noon" in Started.texts(maintenance))
            // FragmentManager.findFragment walks up from the message view to the fragment holding
            // it, and that fragment's root view is checked for layout.
            Started.assertLaidOut(FragmentManager.findFragment<Fragment>(maintenance.findViewById(R.id.text_maintenance)).requireView())
        }
    }

    @Test
    fun theMainScreenShowsTheMessageOfAMaintenanceBegunSinceTheLastLaunch() {
        Started.server().use { server ->
            Started.mainScreen()
            val company = server.store.find("companies", "client_code", "CASEBOOK")
            company.addProperty("mode", 2)
            company.addProperty("mode_msg", "Back at noon")
            ResponseLogin.clearInstance() // the next launch, a new process, reads the session back from the store
            // A fresh splash is built with the launcher intent. It passes through the login screen
            // to the main screen, using the session read back from the store.
            val splash = Robolectric.buildActivity(SplashActivity::class.java, Started.launcher()).setup().get()
            val main = Started.next(Started.next(splash, LoginActivity::class.java), MainLeftActivity::class.java)

            // the main screen signs in again and finds the company in maintenance
            val maintenance = Started.opened(main, MaintenanceActivity::class.java)
            // The assertion takes waitUntil's result directly, with the maintenance screen's texts
            // as its failure message.
            assertTrue(Started.texts(maintenance).toString(), Started.waitUntil { "Back at noon" in Started.texts(maintenance) })
        }
    }
}
