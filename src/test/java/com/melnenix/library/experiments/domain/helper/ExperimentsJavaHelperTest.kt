/*
 * Checks that the server's experiments file is fetched, stored and read per signed-in user. Each
 * test first runs SyncServerExperiments, which reports Success(true). It then reads flags either
 * through the Koin helpers on a worker thread or through the ServerExperiments singleton. In the
 * first test, user "11" gets app usage on and personal info off, and user "12" gets the reverse.
 * In the second test, the app's package gives mode_ydev as -1 and the default package holds 0 and
 * 1, and user "12" reads true while "11" reads false.
 */
package com.melnenix.library.experiments.domain.helper

import com.melnenix.core.config.domain.ConfigJavaHelper
import com.valtevel.brasarex.beans.ServerExperiments
import dy.SyncServerExperiments
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.robolectric.RuntimeEnvironment
import result.Result

/** H4: the server's experiments file is fetched, stored, and read per user by the Java helpers. */
@RunWith(AppTestRunner::class)
class ExperimentsJavaHelperTest {
    @Test
    fun appConfigWinsOverDefaultAndDevelopersReadTheDevKeys() {
        Started.server().use {
            val config = get<ConfigJavaHelper>(ConfigJavaHelper::class.java)
            // The fetch runs first so that the helpers read the file the server serves.
            assertEquals(Result.Success(true), runBlocking { get<SyncServerExperiments>(SyncServerExperiments::class.java)() })
            val appUsage = get<AppUsageJavaHelper>(AppUsageJavaHelper::class.java)
            val personalInfo = get<PersonalInfoJavaHelper>(PersonalInfoJavaHelper::class.java)

            // The same helper instances answer differently after this switch, so they read the
            // current user on each call.
            config.saveCurrentUser("11")
            assertTrue(offMain { appUsage.isAppUsageEnabled() })
            assertFalse(offMain { personalInfo.isPersonalInfoEnabled() })

            // Switching to "12" flips both answers, so each flag is kept per user.
            config.saveCurrentUser("12")
            assertFalse(offMain { appUsage.isAppUsageEnabled() })
            assertTrue(offMain { personalInfo.isPersonalInfoEnabled() })
        }
    }

    @Test
    fun legacyScreensReadTheDefaultPackagesFlagWhereTheAppsDefersToIt() {
        Started.server().use { server ->
            val flags = server.store.`object`("server_experiments")
            // the app's package defers ydev mode to the default package (-1), which turns it on for its developers
            flags.getAsJsonObject("com.lacasadelascarcasas.casebook").getAsJsonObject("android").addProperty("mode_ydev", -1)
            // The default package holds both keys: mode_ydev is 0 and mode_ydev_dev is 1.
            flags.getAsJsonObject("com.melnenix.default").getAsJsonObject("android").apply { addProperty("mode_ydev", 0); addProperty("mode_ydev_dev", 1) }
            assertEquals(Result.Success(true), runBlocking { get<SyncServerExperiments>(SyncServerExperiments::class.java)() })

            // The singleton reads the store that the sync just wrote.
            val experiments = ServerExperiments.getInstace(RuntimeEnvironment.getApplication())
            // User "12" gets true and "11" gets false, the values held under mode_ydev_dev and
            // mode_ydev respectively.
            assertTrue(experiments.getModeYdev("12"))
            assertFalse(experiments.getModeYdev("11"))
        }
    }

    // The app asks from its task queue's thread: Room reads the store off the main thread.
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()
}
