/*
 * Turns incoming Firebase Cloud Messaging data pushes into system notifications and keeps the
 * device's push token registered with the backend. onMessageReceived reads the fields from the
 * data map and reloads the saved list of earlier pushes. It then hands off to
 * showMessageNotification, which gates, stacks and posts them. While more than one push is
 * pending, each is posted as a silent child and a grouped summary sits at id 0; the list is
 * written back as JSON after every post. onNewToken rotates the cached current and previous tokens
 * and sends them through FcmTokenRequest, and onTokenSaved or failureCall records the outcome.
 */
package com.valtevel.brasarex.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.splash.SplashActivity;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.AppLogger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.FcmTokenRequest;
import app.events.EventBus;
import app.events.BusEvent;
import app.cache4.DbHelper;
import app.cache4.CacheKeys;

import actions.UserInfoAction;
import tracking.BackPressTracker;
import preferences.AppPreferences;

import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;

public class FcmMessageListenerService extends FirebaseMessagingService implements FcmTokenRequest.FcmTokenCallback {

    /**
     * Group key shared by the summary and every child notification, so the system bundles them
     * together in the shade.
     */
    String packageName = "com.example.app.NotificationGroup";
    /**
     * Pushes posted so far, in arrival order; each one becomes a child notification whose id is
     * its position plus one. It is overwritten from saved JSON on every incoming message, so the
     * persisted copy decides what gets restacked.
     */
    private ArrayList pendingNotifications = new ArrayList();

    /**
     * Divide un string en un array de string usando el delimitador "-"
     *
     * @param text String.
     */
    private ArrayList splitByDash(String text) {
        ArrayList dateParts = new ArrayList();
        // StringTokenizer skips empty tokens, so "3--7-" yields ["3", "7"] and an empty string
        // yields an empty list.
        StringTokenizer tk = new StringTokenizer(text, "-");
        while (tk.hasMoreTokens()) {
            dateParts.add(tk.nextToken());
        }
        return dateParts;
    }

    /**
     * Muestra una notificación de un mensaje recibido por fcm.
     *
     * @param type            String Tipo de noti.
     * @param title           String title.
     * @param message         String mensaje.
     * @param id              String identificador del dato al que redireccionará.
     * @param senderId        String id de usuario.
     */
    private void showMessageNotification(String type, String title, String message, String id,
                                         String senderId, String customerId, String sound, int isEvent, String category, String option) {
        // UserInfoAction decides from the item id, type and event flag whether to notify at all;
        // the meeting-room check below only runs when it says yes.
        boolean showNotification = UserInfoAction.shouldNotify(id, type, isEvent);
        if (showNotification) {
            // Meeting room invitations are not shown when a listener handles them
            if (String.valueOf(22).equals(type)) {
                Bundle meetingBundle = new Bundle();
                meetingBundle.putString("identifier", id);
                showNotification = !EventBus.dispatch(BusEvent.NOTIFICATION_MEETING_ROOM_INVITATION, meetingBundle);
            }
        }
        if (showNotification) {
            // Everything is cleared first and then reposted from the list, so the shade mirrors
            // pendingNotifications instead of piling up older entries.
            cancelAllNotifications();
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = channelIdFor(sound);
            // Built from the newest push only, so in the grouped branch tapping the summary opens
            // the latest item.
            PendingIntent pendingIntent = createContentIntent(type, id, senderId, customerId, isEvent, category, option);
            // Appended before the size check, so the first push takes the single-notification
            // branch and the second switches to grouping.
            pendingNotifications.add(new PendingPush(type, title, message, id, senderId, customerId, sound, isEvent, category, option));
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            int color = notificationColor();
            NotificationCompat.Builder notificationBuilder;
            // Example with three pushes: children are posted as ids 1, 2 and 3 on the silent
            // channel. Then the summary replaces id 0 with "3" plus the lowercased NEW_MESSAGES
            // text and inbox lines for the second and third pushes.
            if (pendingNotifications.size() > 1) {
                for (int i = 0; i < pendingNotifications.size(); i++) {
                    manager.notify(i + 1, buildSingleNotification((PendingPush) pendingNotifications.get(i), "channel_no_sound", color));
                }
                PendingPush last = (PendingPush) pendingNotifications.get(pendingNotifications
                        .size() - 1);
                PendingPush notLast = (PendingPush) pendingNotifications.get(pendingNotifications.size() - 2);

                notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setContentTitle(title)
                        .setContentText(pendingNotifications.size() + " " + SessionStore.getText("NEW_MESSAGES").toLowerCase())
                        .setSmallIcon(R.drawable.icon_noti)
                        .setStyle(new NotificationCompat.InboxStyle()
                                .addLine(notLast.getText())
                                .addLine(last.getText())
                                .setBigContentTitle(pendingNotifications.size() + " " + SessionStore.getText("NEW_MESSAGES").toLowerCase())
                                .setSummaryText(SessionStore.getText("NEW_NOTIFICATIONS")))
                        .setGroup(packageName)
                        .setColor(color)
                        .setContentIntent(pendingIntent)
                        .setGroupSummary(true);
            } else {
                // A single push gets expandable full text and auto-cancel on tap, and it is posted
                // at id 0 like the summary, so a later summary replaces it.
                notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(R.drawable.icon_noti)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message))
                        .setAutoCancel(true)
                        .setColor(color)
                        .setContentIntent(pendingIntent);
            }

            // A present sound field of any value selects the default notification tone, and only
            // null makes it silent. On Android O and later the channel picked by channelIdFor
            // governs sound instead.
            if (sound != null) {
                notificationBuilder.setSound(uri);
            } else {
                notificationBuilder.setSound(null);
            }
            // Id 0 is reserved for the single notification or the group summary; children use 1
            // and up.
            manager.notify(0, notificationBuilder.build());

            Handler handler = new Handler(Looper.getMainLooper());
            // BackPressTracker.refresh is posted to the main thread because
            // FirebaseMessagingService delivers messages on a worker thread.
            handler.post(BackPressTracker::refresh);

            // Saving the whole list lets the next onMessageReceived, even in a new service
            // instance, rebuild the stack.
            AppPreferences.putString("notifications", new Gson().toJson(pendingNotifications));
        }
    }

    /**
     * Limpia las notificaciones.
     */
    private void cancelAllNotifications() {
        // A SecurityException is logged and swallowed so that a failed clear does not stop the new
        // notification from posting.
        try {
            ((NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        } catch (SecurityException e) {
            AppLogger.error("FcmMessageListenerService", "clear notification", e);
        }
    }

    /**
     * Builds the tap action that opens SplashActivity with the push's routing extras. is_event,
     * category and option are added only when set, so readers must treat them as optional.
     */
    private PendingIntent createContentIntent(String type, String id, String senderId, String customerId, int isEvent, String category, String option) {
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.putExtra("identifier", id);
        intent.putExtra("type", type);
        intent.putExtra("user_id", senderId);
        intent.putExtra("client_id", customerId);
        intent.putExtra("app_running", true);
        if (isEvent == 1) intent.putExtra("is_event", isEvent);
        if (!TextUtils.isEmpty(category)) intent.putExtra("category", category);
        if (!TextUtils.isEmpty(option)) intent.putExtra("option", option);

        // SINGLE_TOP with CLEAR_TOP reuses an existing SplashActivity and clears activities above
        // it, rather than starting a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        // The request code keeps PendingIntents for different items distinct; with equal codes the
        // system would match them and hand back one with another push's extras.
        if (TextUtils.isEmpty(id)) id = "0";
        try {
            // Example: id "1234" gives request code 1234, and an empty id becomes 0. A non-numeric
            // id such as "a1" falls back to the type, so type "22" gives 22; the type must then
            // hold an integer.
            return PendingIntent.getActivity(this, Integer.parseInt(id), intent, contentIntentFlags());
        } catch (NumberFormatException e) {
            return PendingIntent.getActivity(this, Integer.parseInt(type), intent, contentIntentFlags());
        }
    }

    /**
     * Child notification for one stored push: it carries its own tap intent, has no sound and
     * joins the summary's group.
     */
    private Notification buildSingleNotification(PendingPush item, String chanelId, int color) {
        PendingIntent pendingIntent = createContentIntent(item.getType(), item.getIdentifier(), item.getUserId(), item.getClientId(), item.getIsEvent(), item.getCategory(), item.getOption());
        return new NotificationCompat.Builder(this, chanelId)
                .setSmallIcon(R.drawable.icon_noti)
                .setContentTitle(item.getTitle())
                .setContentText(item.getText())
                .setGroup(packageName)
                .setContentIntent(pendingIntent)
                .setColor(color)
                .setSound(null)
                .build();
    }

    /**
     * Channels do not exist before Android O and the id is ignored there, so on older devices only
     * setSound decides whether there is a tone.
     */
    private String channelIdFor(String sound) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return sound != null ? "channel_sound" : "channel_no_sound";
        }
        return "channel_sound";
    }

    private int notificationColor() {
        String colorString = AppPreferences.getString("client_color");
        AppLogger.debug("FcmMessageListenerService", "Color " + colorString);
        // Fallback used when no client color is stored; a stored value has to be in a form
        // Color.parseColor accepts, such as "#RRGGBB".
        int colorFallback = androidx.core.content.ContextCompat.getColor(this, R.color.neutral_secondary);
        int color = (colorString != null && !TextUtils.isEmpty(colorString))
                ? Color.parseColor(colorString)
                : colorFallback;
        AppLogger.debug("FcmMessageListenerService", "Color " + color);
        return color;
    }

    /**
     * ONE_SHOT lets each tap intent fire once, and IMMUTABLE keeps its extras fixed. Android 12
     * and later require every PendingIntent to state its mutability.
     */
    private int contentIntentFlags() {
        return PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
    }

    @Override
    public void onTokenSaved(Bundle bundle) {
        // Stores the token the server accepted under the user from the request bundle, so onNewToken
        // compares against it on the next refresh.
        DbHelper dbHelper = DbHelper.getInstance(getApplicationContext());
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String currentToken = bundle.getString("current_token");
        String userId = bundle.getString("user_id");
        dbHelper.putValue(CacheKeys.tokenKey(userId), currentToken);
        // Si el request se ejecutó correctamente, entonces el token fue enviado sin problemas
        sharedPreferences.edit().putBoolean("SENT_TOKEN", true).apply();
    }

    /**
     * Callback from FcmTokenRequest when the upload fails; the cached tokens in DbHelper are left
     * as they are.
     */
    @Override
    public void failureCall(HappyException e) {
        // Si el request no se ejecuto correctamente se hará una próxima llamada a este request
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("SENT_TOKEN", false).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AppLogger.debug("FcmMessageListenerService", "WOW notificacion FCM");
        // The data payload is read first, and every value is taken as a string.
        Map data = remoteMessage.getData();
        String id = (String) data.get("identifier"),
                type = (String) data.get("type"),
                senderId = (String) data.get("user_id"),
                customerId = (String) data.get("client_id"),
                category = (String) data.get("category"),
                option = (String) data.get("option"),
                message = (String) data.get("text"),
                title = (String) data.get("title"),
                sound = (String) data.get("sound");


        // Messages without a type are dropped and show no notification.
        if (type != null) {
            // Type 8 marks an event; the type must hold an integer because it is parsed here.
            int isEvent = Integer.parseInt(type) == 8 ? 1 : 0;
            // When the data payload lacks text or title, the notification payload supplies title,
            // body and sound, replacing any sound taken from the data.
            if (TextUtils.isEmpty(message) || TextUtils.isEmpty(title)) {
                if (remoteMessage.getNotification() != null) {
                    message = remoteMessage.getNotification().getBody();
                    title = remoteMessage.getNotification().getTitle();
                    sound = remoteMessage.getNotification().getSound();
                }
            }
            String notificationJson = AppPreferences.getNotifications();
            if (!TextUtils.isEmpty(notificationJson)) {
                // The saved JSON replaces the in-memory list, so pushes shown before the service
                // was recreated are stacked with the new one.
                pendingNotifications = new Gson().fromJson(notificationJson, new TypeToken<ArrayList<PendingPush>>() {}.getType());
            }
            showMessageNotification(type, title, message, id, senderId, customerId, sound, isEvent, category, option);
        }
    }

    /**
     * Este evento es llamado cuando el token asociado a esta instancia del device se actualiza.
     */
    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);

        DbHelper dbHelper = DbHelper.getInstance(getApplicationContext());
        String userId = dbHelper.getValue(CacheKeys.userKey());

        // Token bookkeeping only runs when a mail is stored under "user_mail" plus the cached user
        // id; otherwise the new token is neither recorded nor sent.
        String userMail = AppPreferences.getString("user_mail" + userId);
        if (!TextUtils.isEmpty(userMail)) {
            String oldToken = dbHelper.getValue(CacheKeys.tokenKey(userId));
            String apiId = dbHelper.getValue(CacheKeys.tokenOldKey(userId));
            // Example: stored token "A" and new token "B" make the current key B and the old key
            // A, and the request sends A as the previous id and B as the token. With no stored
            // token, B is stored and the previous id is whatever the old key already held; in
            // every branch oldToken ends up equal to newToken.
            if (oldToken == null) {
                oldToken = newToken;
                dbHelper.putValue(CacheKeys.tokenKey(userId), newToken);
            } else if (!oldToken.equals(newToken)) {
                dbHelper.putValue(CacheKeys.tokenKey(userId), newToken);
                dbHelper.putValue(CacheKeys.tokenOldKey(userId), oldToken);
                apiId = oldToken;
                oldToken = newToken;
            }

            // An empty string, not null, is sent when no previous token is known.
            if (apiId == null) {
                apiId = "";
            }

            ResponseLogin userToken = ResponseLogin.getInstance(getApplicationContext());

            // Tokens are cached even when logged out, but they are only sent while a session is
            // active.
            if (userToken != null && !userToken.isLoggedOut()) {
                // The value under the app-version cache key is split on dashes into the list of
                // server ids for the URL.
                String serversIdsWhitespace = dbHelper.getValue(CacheKeys.appVersionKey());
                String url = UrlBuilder.pushTokenUrl(
                        userToken.getSessionId(),
                        apiId,
                        oldToken,
                        dbHelper.getValue("PUSH_ENABLED") != null,
                        splitByDash(serversIdsWhitespace),
                        ContextUtils.getDeviceId(getApplicationContext()),
                        ContextUtils.getAppVersionCode(getBaseContext())
                );

                // The bundle keys match the ones onTokenSaved reads; this service is the callback,
                // so onTokenSaved or failureCall follows the request.
                Bundle bundle = new Bundle();
                bundle.putString("current_token", newToken);
                bundle.putString("user_id", userId);
                FcmTokenRequest.fetchWithToken(url, bundle, this);
            }
        }
    }
}
