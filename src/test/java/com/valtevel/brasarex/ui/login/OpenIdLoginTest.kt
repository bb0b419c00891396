package com.valtevel.brasarex.ui.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.oidc.OpenIdConfig
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.login.open_id.OpenIDLoginActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A4: a company that signs in through its OpenID provider: after the user's e-mail of its domain,
 * the login offers the provider's sign-in, which opens the OpenID step with the company's provider.
 */
@RunWith(AppTestRunner::class)
class OpenIdLoginTest {

    @Test
    fun theCompanysProviderSignInOpensTheOpenIdStep() {
        Started.server().use {
            val login = Started.withClientCode("CASEOIDC")
            login.findViewById<EditText>(R.id.et_identifier).setText("olga@sso.casebook.test")
            login.findViewById<View>(R.id.btn_next).performClick()
            val next = login.findViewById<View>(R.id.btn_next)
            Started.waitUntil { "Login at Casebook ID" in Started.texts(next) }
            assertTrue(Started.texts(next).toString(), "Login at Casebook ID" in Started.texts(next))

            next.performClick()
            val openId = Started.next(login, OpenIDLoginActivity::class.java)
            val config = openId.intent.getSerializableExtra("opend_id_config") as OpenIdConfig
            assertTrue(config.isConfigured)
        }
    }
}
