package com.valtevel.brasarex.fcm.local

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A15, local notifications: a working-hours reminder (type 15) is posted only while the user's
 * clock-in state, as the server has it, still calls for it; other reminders are posted as they come.
 */
@RunWith(AppTestRunner::class)
class LocalNotificationPublisherTest {

    @Test
    fun clockInReminderIsPostedOnlyWhileTheUserIsNotClockedIn() {
        Started.server().use {
            Started.mainScreen()
            val app = RuntimeEnvironment.getApplication()
            val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            fun remind(id: Int, remindType: Int?, type: String) {
                val notification = NotificationCompat.Builder(app, "channel_local").setSmallIcon(R.drawable.icon_noti)
                    .setContentTitle("Reminder $id").build()
                val intent = Intent(app, LocalNotificationPublisher::class.java).putExtra("notification", notification)
                    .putExtra("notification-id", id).putExtra("type", type)
                if (remindType != null) intent.putExtra("type_remember_wh_local", remindType)
                LocalNotificationPublisher().onReceive(app, intent)
            }
            fun posted() = shadowOf(manager).allNotifications.map { shadowOf(it).contentTitle.toString() }.sorted()

            remind(1, 1154, "15") // "still clocked in": Ana is not
            remind(2, 1155, "15") // "not clocked in yet"
            remind(3, null, "2") // any other reminder
            Started.waitUntil { posted().size >= 2 }
            Started.idle()
            assertEquals(listOf("Reminder 2", "Reminder 3"), posted())
        }
    }
}
