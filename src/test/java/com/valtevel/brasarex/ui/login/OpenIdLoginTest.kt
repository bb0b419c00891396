package com.valtevel.brasarex.ui.login

import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.login.login.LoginActivity
import com.valtevel.brasarex.ui.login.open_id.OpenIDLoginActivity
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import java.net.URL
import java.net.URLEncoder
import javax.net.ssl.HttpsURLConnection
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubserver.CompanyServer

/**
 * A4: a company that signs in through its OpenID provider: after the user's e-mail of its domain, the
 * login offers the provider's sign-in; the OpenID step finds the provider, shows its sign-in page and
 * exchanges the code it sends back for the user's token, with which the login signs in. The provider is
 * the server's stand-in at its https address, which the company's settings name and this JVM trusts (as
 * a device trusts a provider's certificate).
 */
@RunWith(AppTestRunner::class)
class OpenIdLoginTest {

    private val platformTls = HttpsURLConnection.getDefaultSSLSocketFactory()

    @After
    fun trustThePlatformAgain() = HttpsURLConnection.setDefaultSSLSocketFactory(platformTls)

    /** The login, once the user signed in as [email] on the provider's page and the OpenID step answered. */
    private fun signInAtProvider(server: CompanyServer, email: String): LoginActivity {
        server.store.find("companies", "client_code", "CASEOIDC")!!.addProperty("login_host", server.httpsUrl())
        HttpsURLConnection.setDefaultSSLSocketFactory(server.tls().socketFactory)
        val login = LoginSteps.providerSignIn("CASEOIDC", email, "Login at Casebook ID")
        val openId = Started.next(login, OpenIDLoginActivity::class.java)
        val container = openId.findViewById<ViewGroup>(R.id.container)
        Started.waitUntil { container.childCount > 0 }
        val web = container.getChildAt(0) as WebView
        // the browser sends the page's form with the user's e-mail and is sent on to the app's redirect
        val page = URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpsURLConnection
        page.instanceFollowRedirects = false
        page.requestMethod = "POST"
        page.doOutput = true
        page.outputStream.use { it.write("login=${URLEncoder.encode(email, "UTF-8")}".toByteArray()) }
        val redirect = Uri.parse(page.getHeaderField("Location"))
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        Started.waitUntil { openId.isFinishing }
        shadowOf(login).receiveResult(openId.intent, shadowOf(openId).resultCode, shadowOf(openId).resultIntent)
        return login
    }

    @Test
    fun theCompanysProviderSignsInToTheMainScreen() {
        Started.server().use { server ->
            val main = Started.opened(signInAtProvider(server, "olga@sso.casebook.test"), MainLeftActivity::class.java)
            LoginSteps.assertSignedIn(server, main, "2431")
        }
    }

    @Test
    fun aProviderUserTheCompanyDoesNotHaveIsRefused() {
        Started.server().use { server ->
            LoginSteps.assertRefused(signInAtProvider(server, "nadia@sso.casebook.test"), "No account for this user of Casebook Single Sign-On")
        }
    }

    @Test
    fun aSignInTheUserDeclinesAtTheProviderLeavesTheLoginToTryAgain() {
        Started.server().use { server ->
            server.store.find("companies", "client_code", "CASEOIDC")!!.addProperty("login_host", server.httpsUrl())
            HttpsURLConnection.setDefaultSSLSocketFactory(server.tls().socketFactory)
            val login = LoginSteps.providerSignIn("CASEOIDC", "olga@sso.casebook.test", "Login at Casebook ID")
            val openId = Started.next(login, OpenIDLoginActivity::class.java)
            val container = openId.findViewById<ViewGroup>(R.id.container)
            Started.waitUntil { container.childCount > 0 }
            val web = container.getChildAt(0) as WebView
            // the user declines on the provider's page: it sends the browser back to the app's redirect with an error
            val asked = Uri.parse(shadowOf(web).lastLoadedUrl)
            val declined = Uri.parse(asked.getQueryParameter("redirect_uri")).buildUpon()
                .appendQueryParameter("error", "access_denied").appendQueryParameter("state", asked.getQueryParameter("state")).build()
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
                override fun getUrl() = declined
                override fun isForMainFrame() = true
                override fun isRedirect() = true
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            })
            Started.waitUntil { openId.isFinishing }
            shadowOf(login).receiveResult(openId.intent, shadowOf(openId).resultCode, shadowOf(openId).resultIntent)
            Started.idle()
            // the login stays, its provider's sign-in offered again, and no main screen opens
            assertFalse(login.isFinishing)
            assertTrue(Started.texts(login.findViewById(R.id.btn_next)).contains("Login at Casebook ID"))
            val started = generateSequence { shadowOf(login).nextStartedActivity }.map { it.component?.className }.toList()
            assertFalse(started.toString(), MainLeftActivity::class.java.name in started)
        }
    }
}
