/*
 * Checks that API routes follow the host held in the config. Before a host is set, a relative
 * route resolves to the built-in default base. Once the host is pointed at a CompanyServer,
 * relative paths join that server's base, while absolute URLs pass through unchanged.
 */
package app.http

import com.melnenix.core.config.domain.ConfigJavaHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import com.valtevel.brasarex.AppTestRunner
import stubserver.CompanyServer

/** H7: the app's routes follow its host setting, so a run or test can point them at the stand-in. */
@RunWith(AppTestRunner::class)
class ApiUrlsTest {
    private lateinit var server: CompanyServer

    @Before
    fun start() {
        server = CompanyServer.start(0)
    }

    @After
    fun stop() = server.close()

    @Test
    fun routesGoToTheWholeBaseUrlOfTheSettingAndToTheDefaultOtherwise() {
        val config = KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java)
        assertEquals("https://admin.example/api/chat/individual_chats", getUrl("api/chat/individual_chats"))

        // The host is stored with a trailing slash, and the route below starts with one, yet the
        // expected URL has a single slash, so resolving must join the two without doubling it.
        config.updateHost(server.baseUrl() + "/")
        assertEquals(server.baseUrl() + "/api/forms/func", ApiUrls.resolveUrl("/api/forms/func"))
        assertEquals("https://other.example/x", ApiUrls.resolveUrl("https://other.example/x"))
    }
}
