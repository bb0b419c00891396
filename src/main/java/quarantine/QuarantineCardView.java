/*
 * Shows the quarantine message from the login config in one padded text view and hides the whole
 * card while that message is null or empty. The constructor builds the view and then calls
 * updateProfile. updateProfile is also the refresh path: on each call it keeps the latest profile
 * for getProfile and recomputes both the text and the visibility.
 */
package quarantine;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;

import app.feed.WallCardListener;

/**
 * Profile card with the company's quarantine notice (the login config's quarantine_msg). The card
 * stays in the header's card list but is GONE while the notice is empty.
 */
public class QuarantineCardView extends LinearLayout {

    private final TextView message;
    private final WallCardListener listener;
    /**
     * Not final, because each updateProfile call replaces it.
     */
    private ResponseProfile profile;

    public QuarantineCardView(Context context, ResponseProfile profile, ResponseLogin login,
            WallCardListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        // Converts 16 dp to pixels for all four sides; at density 2.0 that is 32 px, and the int
        // cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        message = new TextView(context);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(message);
        // Must run after message is created and added, because updateProfile writes into it.
        updateProfile(profile, login);
    }

    public void updateProfile(ResponseProfile profile, ResponseLogin login) {
        this.profile = profile;
        // A null login or a null config gives null text, and null text hides the card just as an
        // empty message does.
        String text = login == null || login.getConfig() == null
                ? null : login.getConfig().getQuarantineMsg();
        message.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public ResponseProfile getProfile() {
        return profile;
    }
}
