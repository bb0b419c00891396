package app.network.http

import app.api.requests.DtoCall
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.dto.BaseDto
import com.valtevel.brasarex.dto.response.ResponseLogin
import com.valtevel.brasarex.ui.login.login.LoginActivity
import com.valtevel.brasarex.utils.UrlBuilder
import com.valtevel.brasarex.utils.exceptions.AuthorizationException
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException
import com.valtevel.brasarex.utils.exceptions.HappyException
import com.valtevel.brasarex.utils.exceptions.ServiceBadResponseException
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/**
 * H7: a call through the app's ApiClient reaches the company's server, and its refusals reach the
 * screen as every screen hands them on (BaseActivity.handleError): a bad request's message in an
 * error dialog, a session the server ended back to the login.
 */
@RunWith(AppTestRunner::class)
class ApiCallsTest {

    private fun call(url: String): HappyException? {
        var outcome: Any? = null
        DtoCall.fetch(url, object : DtoCall.DtoCallback {
            override fun onDtoLoaded(dto: BaseDto) { outcome = dto }
            override fun failureCall(e: HappyException) { outcome = e }
        })
        Started.waitUntil { outcome != null }
        return outcome as? HappyException
    }

    @Test
    fun theServersRefusalsReachTheScreen() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            val session = ResponseLogin.getInstance(main).sessionId

            // the account settings' call with an option the server doesn't know
            val refused = call(UrlBuilder.changeOptionUrl(session, 7, "1", "en"))
            assertTrue(refused.toString(), refused is ServiceBadResponseException)
            main.handleError(refused)
            Started.idle()
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(Started.texts(dialog.window!!.decorView).toString(), Started.texts(dialog.window!!.decorView).contains("Unknown option"))

            // the server ended the session: the next call sends the user back to the login
            server.store.all("sessions").asList().clear()
            val expired = call(UrlBuilder.changeOptionUrl(session, 7, "1", "en"))
            assertTrue(expired.toString(), expired is AuthorizationException)
            main.handleError(expired)
            Started.next(main, LoginActivity::class.java)
        }
    }

    @Test
    fun aServerOutOfReachIsAConnectionErrorOnTheScreen() {
        val server = Started.server()
        val main = Started.mainScreen()
        val session = ResponseLogin.getInstance(main).sessionId
        server.close()

        val failed = call(UrlBuilder.changeOptionUrl(session, 7, "1", "en"))
        assertTrue(failed.toString(), failed is ConnectionServiceException)
        main.handleError(failed)
        Started.idle()
        val shown = Started.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // the exception's text, which its class reads once as it loads: in this JVM, in whichever
        // test first made one (a device's process reads it in its own run)
        assertTrue(shown.toString(), shown.contains(failed!!.message))
    }
}
