package actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import org.koin.java.KoinJavaComponent;

import activity.ActivityProvider;

/**
 * Decides whether a push message is shown. It is not when the screen on top was opened for the
 * same item (its "identifier" extra, the one a notification's screen is started with): the user
 * is looking at it already.
 */
public final class UserInfoAction {

    private UserInfoAction() {
    }

    public static boolean shouldNotify(String id, String type, int isEvent) {
        if (TextUtils.isEmpty(id)) {
            return true;
        }
        ActivityProvider provider = KoinJavaComponent.getOrNull(ActivityProvider.class);
        Activity top = provider == null ? null : provider.getActivity();
        if (top == null || top.isFinishing()) {
            return true;
        }
        Intent intent = top.getIntent();
        return intent == null || !id.equals(intent.getStringExtra("identifier"));
    }
}
