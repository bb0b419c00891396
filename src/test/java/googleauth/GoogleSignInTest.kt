package googleauth

import am.CardsRepository
import com.melnenix.features.profile.main.data.ProfileTestSetup
import io.ktor.client.HttpClient
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import com.valtevel.brasarex.AppTestRunner
import result.ErrorInfo
import result.Result

/**
 * A2 (Google): the Google ID token of the chosen account is exchanged with the company's server
 * for the session challenge the login screen signs in with; an account the company doesn't have
 * is refused as unauthorized.
 */
@RunWith(AppTestRunner::class)
class GoogleSignInTest {
    // Koin with the config modules and the app's HTTP client, pointed at the company's stub server.
    private val setup = ProfileTestSetup()

    @Before
    fun start() = setup.start()

    @After
    fun stop() = setup.stop()

    private fun repository() = GoogleAuthRepositoryImpl(
        KoinJavaComponent.get(HttpClient::class.java),
        object : CardsRepository {
            override suspend fun invoke(): String = "1"
        },
    )

    private fun idToken(email: String): String {
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"email":"$email"}""".toByteArray())
        return "eyJhbGciOiJSUzI1NiJ9.$payload.signature"
    }

    @Test
    fun aCompanyAccountGetsTheChallengeThatOpensItsSession() = runBlocking(Dispatchers.IO) {
        val result = repository().login(idToken("ana@casebook.test"))

        assertTrue(result is Result.Success)
        val challenge = (result as Result.Success).data!!
        val stored = setup.server.store.find("login_challenges", "challenge", challenge)
        assertEquals("11", stored.get("user_id").asString)
    }

    @Test
    fun anAccountTheCompanyLacksIsUnauthorized() = runBlocking(Dispatchers.IO) {
        val result = repository().login(idToken("someone@elsewhere.test"))

        assertEquals(Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure), result)
    }
}
