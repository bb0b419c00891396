package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The chat's MQTT topics, kept in the app's preferences per user and client id.
 */
public class TopicStore {
    private final SharedPreferences preferences;
    private final String key;

    public TopicStore(Context context, String clientId, String userKey) {
        this.preferences = context.getSharedPreferences("chat_topics", Context.MODE_PRIVATE);
        this.key = userKey + "/" + clientId;
    }

    public void saveTopics(ArrayList<String> topics) {
        preferences.edit().putString(key, TextUtils.join(",", topics)).apply();
    }
}
