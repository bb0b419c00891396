package com.valtevel.brasarex.ui.whatsup

import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertTrue
import android.os.Looper
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A11: after the login the main screen opens the what's up summary: the important post and the legal text to accept. */
@RunWith(AppTestRunner::class)
class WhatsupActivityTest {

    @Test
    fun summaryShowsTheImportantPostAndThePendingLegalText() {
        Started.server().use {
            val main = Started.mainScreen()
            val whatsup = Started.next(main, WhatsupActivity::class.java)
            // its card slides in after a moment
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Started.waitUntil { Started.texts(whatsup).contains("Terms of use") }
            assertTrue(Started.texts(whatsup).toString(), Started.texts(whatsup).containsAll(listOf("Quarterly meeting on Friday", "Terms of use")))
        }
    }
}
