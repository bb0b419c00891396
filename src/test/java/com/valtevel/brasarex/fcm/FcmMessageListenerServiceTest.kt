/*
 * Exercises the push-message service under Robolectric against a test server. A data-only
 * RemoteMessage is handed straight to onMessageReceived, and the shadow NotificationManager is
 * read to see what was posted. One push gives a single notification, a second gives a summary that
 * counts them, and a push about the post on screen gives nothing. Taps are replayed by signing in
 * with either the saved intent of a notification's PendingIntent or a SplashActivity intent built
 * with the same extras. Each test then checks where the app lands.
 */
package com.valtevel.brasarex.fcm

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.ui.splash.SplashActivity
import com.valtevel.brasarex.ui.wall.detail_post.DetailPostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A15: a push about a post shows a notification, a second one stacks them under a summary in the
 * app's words; its tap goes from the launcher, through the login, to the post.
 */
@RunWith(AppTestRunner::class)
class FcmMessageListenerServiceTest {

    @Test
    fun pushShowsANotificationWhoseTapOpensThePost() {
        Started.server().use {
            // The notification's title and the post opened later both come from this data map, so
            // the message needs no notification payload.
            val push = RemoteMessage.Builder("casebook@fcm.googleapis.com")
                .setData(mapOf("type" to "1", "identifier" to "900", "client_id" to "1", "user_id" to "12",
                    "title" to "Luis Pardo", "text" to "Quarterly meeting on Friday"))
                .build()
            // create() runs the service's onCreate, which a bare constructor would skip.
            val service = Robolectric.buildService(FcmMessageListenerService::class.java).create().get()
            service.onMessageReceived(push)

            val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val shown = shadowOf(manager).allNotifications
            // One push gives exactly one notification, titled from the data's title.
            assertEquals(1, shown.size)
            assertEquals("Luis Pardo", shadowOf(shown[0]).contentTitle.toString())

            // a second push stacks the two under a summary that counts them in the app's words
            service.onMessageReceived(push)
            // After the second push, the notification with id 0 is expected to be the group
            // summary.
            val summary = shadowOf(manager).getNotification(0)
            assertEquals("2 new messages", shadowOf(summary).contentText.toString())

            // savedIntent is the Intent the summary's PendingIntent would start, so signing in
            // with it replays the tap.
            val tap = shadowOf(summary.contentIntent).savedIntent
            val main = Started.signIn(tap, "ana@casebook.test", "ana-secret", "CASEBOOK", MainLeftActivity::class.java)
            val post = Started.opened(main, DetailPostActivity::class.java)
            Started.waitUntil { Started.texts(post).contains("Quarterly meeting on Friday") }
            assertTrue(Started.texts(post).toString(), Started.texts(post).contains("Quarterly meeting on Friday"))
        }
    }

    @Test
    fun aPushAboutThePostOnScreenLeavesTheShownNotifications() {
        Started.server().use {
            // The push's keys are put straight on a SplashActivity intent, with app_running set,
            // to stand for a tap made while the app is running.
            val tap = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
                .putExtra("type", "1").putExtra("identifier", "900").putExtra("client_id", "1").putExtra("app_running", true)
            val main = Started.signIn(tap, "ana@casebook.test", "ana-secret", "CASEBOOK", MainLeftActivity::class.java)
            // Having the detail of post 900 open is what keeps a later push about 900 from
            // showing.
            Started.opened(main, DetailPostActivity::class.java)
            val push = { id: String, text: String -> RemoteMessage.Builder("casebook@fcm.googleapis.com")
                .setData(mapOf("type" to "1", "identifier" to id, "client_id" to "1", "user_id" to "12", "title" to "Luis Pardo", "text" to text))
                .build() }
            val service = Robolectric.buildService(FcmMessageListenerService::class.java).create().get()
            service.onMessageReceived(push("901", "Canteen closed on Monday"))
            // one about the post she is reading, which shows no notification of its own
            service.onMessageReceived(push("900", "New comment on Quarterly meeting"))

            val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Both pushes go to the same service, but only the one about the other post ends up
            // posted.
            assertEquals(listOf("Canteen closed on Monday"), shadowOf(manager).allNotifications.map { shadowOf(it).contentText.toString() })
        }
    }

    @Test
    fun tapOnAGroupsNotificationOpensTheGroupOnTheMainScreen() {
        Started.server().use {
            val tap = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
                .putExtra("type", "7").putExtra("identifier", "101").putExtra("client_id", "1").putExtra("app_running", true)
            val main = Started.signIn(tap, "ana@casebook.test", "ana-secret", "CASEBOOK", MainLeftActivity::class.java)
            // The name may land on the action bar title or in a view, so either ends the wait. The
            // assertion then requires it among the texts.
            Started.waitUntil { main.supportActionBar?.title == "People" || Started.texts(main).contains("People") }
            assertTrue(Started.texts(main).toString(), Started.texts(main).contains("People"))
        }
    }
}
