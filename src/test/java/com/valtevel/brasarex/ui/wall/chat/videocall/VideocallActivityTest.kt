package com.valtevel.brasarex.ui.wall.chat.videocall

import android.content.Intent
import android.webkit.WebView
import app.areas.Steps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.CommentView
import com.valtevel.brasarex.ui.wall.wall.WallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** C9: a conversation that offers a video call shows its button; the button opens the call of that conversation, which the user leaves. */
@RunWith(AppTestRunner::class)
class VideocallActivityTest {

    @Test
    fun theConversationsVideocallButtonOpensTheCallForIt() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "-8")
            Started.waitUntil { Started.texts(main).contains("Luis Pardo") }
            Steps.forgetStarted(main)
            Steps.clickText(main.window.decorView, "Luis Pardo")
            val wall = Started.next(main, WallActivity::class.java)
            Started.waitUntil { wall.findViewById<CommentView>(R.id.comment_view)?.isShown == true && shadowOf(wall).optionsMenu.findItem(166552) != null }
            shadowOf(wall).optionsMenu.findItem(166552).actionView!!.performClick()
            val call = Started.next(wall, VideocallActivity::class.java)

            assertEquals("501", call.intent.getStringExtra("area_id"))
            assertTrue(call.intent.getStringExtra("key_url"), call.intent.getStringExtra("key_url")!!.contains("videochat_join?token="))

            // a link of the call page to another site opens outside the app, and the call stays in its web view
            val web = Steps.find(call.window.decorView) { it is WebView } as WebView
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, Steps.linkTap("https://www.example.org/help"))
            assertEquals("https://www.example.org/help", shadowOf(call).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString)
            assertEquals(call.intent.getStringExtra("key_url"), shadowOf(web).lastLoadedUrl)

            // the user leaves the call: the server keeps who left which call, and the conversation shows again
            call.onBackPressed()
            assertTrue(Started.waitUntil { server.store.find("videochat_left", "user_id", "11")?.get("area_id")?.asString == "501" })
            assertTrue(call.isFinishing)
        }
    }
}
