package intents;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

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

    private void open(Bundle extras) {
        listener.submitForm(extras.getString("type"), extras.getString("identifier"), extras.getString("group_type"));
    }
}
