/*
 * Takes ConfigJavaHelper, TokenProvider and the DataStore named "config-app" from the Koin graph
 * the app started, so the checks run against the instances the app itself uses. The first test
 * logs in against the stub server and follows the session into the config and the token provider.
 * The other two tests call the helper directly, with no server.
 */
package com.melnenix.core.config.domain

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import auth.TokenProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.dto.response.ResponseLogin

/** H5: the app's config (server host, session, per-user flags) through the app's own Koin. */
@RunWith(AppTestRunner::class)
class ConfigJavaHelperTest {

    @Test
    fun theLoginLeavesItsSessionAndUserInTheConfigThatTheKtorCallsRead() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            val session = ResponseLogin.getInstance(main).sessionId
            val config = KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java)
            // The session the login stored is the one the config returns.
            assertEquals(session, config.getSessionId())
            // TokenProvider yields the same value, so it reads the session that the config holds.
            assertEquals(session, KoinJavaComponent.get<TokenProvider>(TokenProvider::class.java).token())
            // The host is the stub server's base URL with a trailing slash.
            assertEquals(server.baseUrl() + "/", config.getHost())
            // The session is present in the server's sessions table, so it is one the server
            // issued.
            assertTrue(server.store.all("sessions").any { it.asJsonObject.get("session_id")?.asString == session })
        }
    }

    @Test
    fun hostAndSessionAreStoredEncryptedAndReadBack() {
        val config = KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java)
        // Before any update, the host is the app's default.
        assertEquals("pre-admin.service.example", config.getHost())

        config.updateHost("127.0.0.1:8089")
        config.saveSessionId("session-7")

        // The updated host and session read back as they were given.
        assertEquals("127.0.0.1:8089", config.getHost())
        assertEquals("session-7", config.getSessionId())
        assertEquals("session-7", KoinJavaComponent.get<TokenProvider>(TokenProvider::class.java).token())
        // The `named` qualifier selects the config DataStore out of the DataStores in the graph.
        val dataStore = KoinJavaComponent.get<DataStore<Preferences>>(DataStore::class.java, named("config-app"))
        // Takes one snapshot of the stored preferences and turns each value into a string.
        val stored = runBlocking { dataStore.data.first() }.asMap().values.map { it.toString() }
        // Neither plain text appears in any stored value; this absence is what the test means by
        // encrypted.
        assertFalse(stored.any { it.contains("127.0.0.1") || it.contains("session-7") })
    }

    @Test
    fun developerModeBelongsToTheUserWhoSetIt() {
        val config = KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java)
        config.saveCurrentUser("41")
        // The flag is set while user 41 is current.
        config.setDevMode(true)
        assertTrue(config.getYdevMode())

        config.saveCurrentUser("42")
        // For user 42, who never set it, the flag reads false.
        assertFalse(config.getYdevMode())

        config.saveCurrentUser("41")
        // Back on user 41, the flag is still true, so setting it for one user did not overwrite
        // another user's value.
        assertTrue(config.getYdevMode())
    }
}
