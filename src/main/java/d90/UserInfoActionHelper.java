package d90;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.valtevel.brasarex.beans.UserInfo;

/**
 * The action a tapped profile info row leads to: its document or link opens in a viewer, an e-mail
 * address starts a mail, a phone number opens the dialer. Any other entry has no action (null).
 */
public class UserInfoActionHelper {

    private final Activity activity;

    public UserInfoActionHelper(Activity activity) {
        this.activity = activity;
    }

    public Intent getIntent(UserInfo info) {
        if (info == null || activity == null) {
            return null;
        }
        if (!TextUtils.isEmpty(info.getDocument_url())) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDocument_url()));
        }
        if (!TextUtils.isEmpty(info.getUrl())) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
        }
        String value = info.getValue() == null ? "" : info.getValue().trim();
        if (value.isEmpty()) {
            return null;
        }
        if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + value));
        }
        if (Patterns.PHONE.matcher(value).matches()) {
            return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value.replace(" ", "")));
        }
        return null;
    }
}
