package googleauth

import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import repository.CalendarRepository
import result.ErrorInfo
import result.Result

/**
 * A2 (Google): once the company is chosen on the login's client code screen, the Google ID token of
 * the chosen account is exchanged with the company's server (the app's binding) for the session
 * challenge the login screen signs in with; an account the company doesn't have is refused.
 */
@RunWith(AppTestRunner::class)
class GoogleSignInTest {

    private fun idToken(email: String): String {
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"email":"$email"}""".toByteArray())
        return "eyJhbGciOiJSUzI1NiJ9.$payload.signature"
    }

    @Test
    fun aCompanyAccountGetsTheChallengeAndAnotherIsRefused() {
        Started.server().use { server ->
            Started.withClientCode("CASEBOOK")
            val google = KoinJavaComponent.get<CalendarRepository>(CalendarRepository::class.java)

            val result = runBlocking(Dispatchers.IO) { google.login(idToken("ana@casebook.test")) }
            assertTrue(result.toString(), result is Result.Success)
            val stored = server.store.find("login_challenges", "challenge", (result as Result.Success).data!!)
            assertEquals("11", stored.get("user_id").asString)

            assertEquals(Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure),
                runBlocking(Dispatchers.IO) { google.login(idToken("someone@elsewhere.test")) })
        }
    }
}
