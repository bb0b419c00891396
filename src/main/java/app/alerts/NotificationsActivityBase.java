package app.alerts;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.ExcludeType;
import com.valtevel.brasarex.beans.Notification;
import com.valtevel.brasarex.dto.response.ResponseLogin;

import java.util.ArrayList;

import app.notification.IntentRouter;
import app.notification.NotificationData;

/**
 * What the notifications list needs besides the router: the screen a notification of a kind the
 * router does not know opens (its area's wall, when it has an area), and the kinds the user chose
 * not to group, kept while the list lives.
 */
public class NotificationsActivityBase {

    private final Activity activity;
    private final ArrayList<ExcludeType> excludeTypes = new ArrayList<>();

    public NotificationsActivityBase(Activity activity) {
        this.activity = activity;
    }

    public Intent createIntent(Notification notification, ResponseLogin user) {
        String areaId = notification.getAreaId();
        if (TextUtils.isEmpty(areaId) || "0".equals(areaId)) {
            return null;
        }
        // 9: the wall of an area
        return new IntentRouter().buildIntent(new NotificationData(areaId, "9", user.getCompany().getId(),
                notification.getCategory(), notification.getOption()), activity);
    }

    public ArrayList<ExcludeType> getExcludeTypes() {
        return excludeTypes;
    }

    public void addExcludeType(ExcludeType excludeType) {
        excludeTypes.add(excludeType);
    }
}
