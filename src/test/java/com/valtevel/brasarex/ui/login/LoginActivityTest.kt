package com.valtevel.brasarex.ui.login

import android.view.View
import android.widget.EditText
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A2: the login's error path. */
@RunWith(AppTestRunner::class)
class LoginActivityTest {

    @Test
    fun aWrongPasswordShowsTheServersMessageAndStaysOnTheLogin() {
        Started.server().use {
            val login = Started.withClientCode()
            login.findViewById<EditText>(R.id.et_identifier).setText("ana@casebook.test")
            login.findViewById<View>(R.id.btn_next).performClick()
            Started.waitUntil { login.findViewById<View>(R.id.layout_password).visibility == View.VISIBLE }
            login.findViewById<EditText>(R.id.et_password).setText("not-her-password")
            login.findViewById<View>(R.id.btn_next).performClick()

            val dialog = LoginSteps.dialog { "Wrong user or password" in it }
            assertTrue(dialog?.let(LoginSteps::texts).toString(), dialog != null && "Wrong user or password" in LoginSteps.texts(dialog))
            assertFalse(login.isFinishing)
            val started = generateSequence { shadowOf(login).nextStartedActivity }.map { it.component?.className }.toList()
            assertFalse(started.toString(), MainLeftActivity::class.java.name in started)
        }
    }
}
