/*
 * Checks that diagnostics logs stored in developer mode are uploaded and then cleared, and that a
 * send ends the mode. The test signs in user "11", turns developer mode on, and stores the initial
 * device log plus one manual entry on a worker thread. It then sends twice through send(), which
 * turns the YdevCallback into a string. The first upload carries the manual entry, the version
 * code and the Wi-Fi flag. The second upload still succeeds, but its manual list is empty.
 */
package com.melnenix.deeplog.domain

import com.melnenix.core.config.domain.ConfigJavaHelper
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import model.AppInfo
import model.DetailDto
import model.NetworkState
import model.StampedDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import usecase.SetManualDeeplog
import ydev.YdevCallback
import ydev.YdevError

/** H3: in developer mode the app's diagnostics logs are stored, sent to the server, then cleared. */
@RunWith(AppTestRunner::class)
class YdevJavaHelperTest {
    @Test
    fun storedLogsAreSentOnceAndTheModeSwitchedOff() {
        Started.server().use { server ->
            val config = get<ConfigJavaHelper>(ConfigJavaHelper::class.java)
            val ydev = get<YdevJavaHelper>(YdevJavaHelper::class.java)
            config.saveCurrentUser("11")
            config.setDevMode(true)
            offMain {
                ydev.setInitialDeeplog(
                    AppInfo("42", "com.lacasadelascarcasas.casebook"),
                    DetailDto("Pixel", "Google", "14", "34", "2.0", "1080", "2400", "8000", "4000", "64000"),
                    NetworkState(wifiEnabled = true, dataEnabled = false),
                )
                // The use case is a suspend function, so runBlocking waits for the entry to be
                // written before anything is sent.
                runBlocking { get<SetManualDeeplog>(SetManualDeeplog::class.java)(StampedDto("login", "pin accepted")) }
            }

            // send() reads outcome as soon as sendYdevLogs returns, so "sent" here means the
            // callback already ran on the calling thread.
            assertEquals("sent", offMain { send(ydev) })
            // The first successful send has already switched developer mode off.
            assertFalse(config.getYdevMode())
            // A send made after the mode is off still posts a log.
            assertEquals("sent", offMain { send(ydev) })

            val logs = server.store.all("ydev_logs").map { it.asJsonObject }
            // The test expects one stored post for each send, in the order they were sent.
            assertEquals(2, logs.size)
            assertEquals("pin accepted", logs[0].getAsJsonArray("manual")[0].asJsonObject.get("msg").asString)
            assertEquals("42", logs[0].getAsJsonObject("application").get("version_code").asString)
            assertTrue(logs[0].getAsJsonObject("network").get("wifi").asBoolean)
            // The entry sent the first time is gone, so the first send also cleared the manual
            // log.
            assertEquals(0, logs[1].getAsJsonArray("manual").size())
        }
    }

    private fun send(ydev: YdevJavaHelper): String {
        // outcome stays empty if neither callback runs before sendYdevLogs returns.
        var outcome = ""
        ydev.sendYdevLogs(object : YdevCallback {
            override fun onSuccess() { outcome = "sent" }
            // The error's message is kept, so a failed assertion prints why the send failed.
            override fun onError(error: YdevError) { outcome = "failed: ${error.message}" }
        })
        return outcome
    }

    // The app runs these from its task runner: Room's blocking writes stay off the main thread.
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()
}
