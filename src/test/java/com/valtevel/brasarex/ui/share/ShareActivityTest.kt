package com.valtevel.brasarex.ui.share

import android.content.Intent
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A14: text shared to the app from another app goes through the login to the share screen, which offers the groups the user can post to. */
@RunWith(AppTestRunner::class)
class ShareActivityTest {

    @Test
    fun sharedTextReachesTheShareScreen() {
        Started.server().use {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look at this https://casebook.test/news")
            val main = Started.signIn(send, "marta@casebook.test", "marta-secret", "CASESHELL", MainLeftActivity::class.java)
            val share = Started.opened(main, ShareActivity::class.java)
            // the company's group whose wall takes posts
            Started.waitUntil { Started.texts(share).contains("Team wall") }
            assertTrue(Started.texts(share).toString(), Started.texts(share).contains("Team wall"))
        }
    }
}
