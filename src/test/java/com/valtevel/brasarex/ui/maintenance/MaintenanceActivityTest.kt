package com.valtevel.brasarex.ui.maintenance

import android.view.View
import android.widget.EditText
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A8: a company in maintenance shows the server's maintenance message instead of the login. */
@RunWith(AppTestRunner::class)
class MaintenanceActivityTest {

    @Test
    fun aCompanyInMaintenanceShowsItsMessage() {
        Started.server().use { server ->
            val login = Started.withClientCode()
            val company = server.store.find("companies", "client_code", "CASEBOOK")
            company.addProperty("mode", 2)
            company.addProperty("mode_msg", "Back at noon")
            login.findViewById<EditText>(R.id.et_identifier).setText("ana@casebook.test")
            login.findViewById<View>(R.id.btn_next).performClick()

            val maintenance = Started.next(login, MaintenanceActivity::class.java)
            Started.waitUntil { "Back at noon" in Started.texts(maintenance) }
            assertTrue(Started.texts(maintenance).toString(), "Back at noon" in Started.texts(maintenance))
        }
    }
}
