package googleauth

import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.login.LoginSteps
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import googleplay.ShadowCredentialManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * A2 (Google): a company that signs in with Google, from the launcher: its client code, the user's
 * e-mail and the login's Google button; the Google ID token of the device's account (from Google's
 * credential provider's stand-in) is exchanged with the company's server for the session challenge
 * the login signs in with, to the main screen; an account the company doesn't have ends in the app's error.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowCredentialManager::class])
class GoogleSignInTest {

    @Test
    fun aCompanyAccountSignsInToTheMainScreen() {
        Started.server().use { server ->
            LoginSteps.googleAccount("gina@gmail.casebook.test")
            val login = LoginSteps.providerSignIn("CASEGOOGLE", "gina@gmail.casebook.test", "Login login google button")
            LoginSteps.assertSignedIn(server, Started.next(login, MainLeftActivity::class.java), "2411")
        }
    }

    @Test
    fun anAccountTheCompanyDoesNotHaveIsRefused() {
        Started.server().use {
            LoginSteps.googleAccount("nina@gmail.casebook.test")
            val login = LoginSteps.providerSignIn("CASEGOOGLE", "nina@gmail.casebook.test", "Login login google button")
            LoginSteps.assertRefused(login, "UnauthorizedFailure") // the company's server refused the Google user
        }
    }
}
