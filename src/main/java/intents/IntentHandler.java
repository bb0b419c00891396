package intents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.notification.IntentRouter;
import app.notification.NotificationData;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponseLogin;

/**
 * Reads the extras a notification starts the main screen with ("type", "identifier",
 * "client_id", "group_type") and opens their target. A notification of another company's account
 * first asks to switch (when switching is allowed); once the account has changed, the same extras
 * are opened.
 */
public class IntentHandler {

    private final Activity activity;
    private final IntentHandlerListener listener;
    private final boolean allowSwitch;
    private Bundle pending;

    public IntentHandler(Activity activity, IntentHandlerListener listener, boolean allowSwitch) {
        this.activity = activity;
        this.listener = listener;
        this.allowSwitch = allowSwitch;
    }

    public void handleExtras(Bundle extras) {
        String type = extras.getString("type");
        if (TextUtils.isEmpty(type))
            return;
        String clientId = extras.getString("client_id");
        ResponseLogin user = ResponseLogin.getInstance(activity);
        if (allowSwitch && user != null && !TextUtils.isEmpty(clientId)
                && !clientId.equals(user.getCompany().getId())) {
            pending = extras;
            listener.showLegalTerms(null, clientId);
        } else {
            open(extras);
        }
    }

    /** The user switched to the notification's account: its target opens now. */
    public void onAccountChanged() {
        if (pending != null) {
            Bundle extras = pending;
            pending = null;
            open(extras);
        }
    }

    /** The main screen shows its own targets (the user's areas, the clock-in); any other opens its screen. */
    private void open(Bundle extras) {
        Intent intent = new IntentRouter().buildIntent(new NotificationData(extras.getString("identifier"), extras.getString("type"),
                extras.getString("client_id"), extras.getString("category"), extras.getString("option")), activity);
        if (intent != null && !activity.getClass().getName().equals(intent.getComponent().getClassName())
                && !isArea(extras.getString("identifier"))) {
            activity.startActivity(intent);
        } else {
            listener.submitForm(extras.getString("type"), extras.getString("identifier"), extras.getString("group_type"));
        }
    }

    private boolean isArea(String id) {
        ResponseLogin user = ResponseLogin.getInstance(activity);
        if (user != null) {
            for (CompanyArea area : user.getCompany().getAreas()) {
                if (area.getId().equals(id)) return true;
            }
        }
        return false;
    }
}
