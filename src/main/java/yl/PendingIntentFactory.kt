/*
 * Builds a PendingIntent that starts activityClass in a fresh task, carrying the notification's
 * identifiers as extras; optional extras are added only when set.
 */
package yl

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import wm.NotificationIntentInfo

/**
 * Builds the content intent of a notification that reopens the app at [NotificationIntentInfo],
 * with the extras that push notifications put on the launcher's intent.
 */
object PendingIntentFactory {

    fun create(
        context: Context,
        info: NotificationIntentInfo,
        activityClass: Class<out Activity>,
    ): PendingIntent {
        val intent = Intent(context, activityClass).apply {
            putExtra("identifier", info.identifier)
            putExtra("type", info.type)
            putExtra("user_id", info.userId)
            putExtra("client_id", info.clientId)
            putExtra("app_running", true)
            // is_event is added only when it equals 1, and category and option only when
            // non-empty; otherwise those extras are absent.
            if (info.isEvent == 1) putExtra("is_event", info.isEvent)
            if (!TextUtils.isEmpty(info.category)) putExtra("category", info.category)
            if (!TextUtils.isEmpty(info.option)) putExtra("option", info.option)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        // Identifier "42" gives request code 42; a null or non-numeric identifier falls back to a
        // numeric type, else 0. Intents to the same activity with equal codes share one
        // PendingIntent, whose extras FLAG_UPDATE_CURRENT replaces.
        val requestCode = info.identifier?.toIntOrNull() ?: info.type.toIntOrNull() ?: 0
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }
}
