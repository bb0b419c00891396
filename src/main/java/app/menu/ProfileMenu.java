package app.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.working_hours.wh_detail.WorkingHoursDetailTabsActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

/**
 * What the profile's menu offers the viewer, from the logged-in user: the working hours entry,
 * the session options, the user info another user may see and the birthday greeting. ownProfile
 * tells whether the profile on screen is the logged-in user's.
 */
public class ProfileMenu {

    private final Activity activity;
    private final boolean ownProfile;
    private final ResponseLogin login;

    public ProfileMenu(Activity activity, boolean ownProfile) {
        this.activity = activity;
        this.ownProfile = ownProfile;
        this.login = ResponseLogin.getInstance(activity);
    }

    /**
     * Session options (add, change) are offered on the own profile of a user who is no guest.
     */
    public boolean canShow() {
        return ownProfile && login != null && !login.isGuest();
    }

    /**
     * The entries of userInfo that another user may see.
     */
    public ArrayList<UserInfo> getVisibleUserInfo(ArrayList userInfo) {
        ArrayList<UserInfo> visible = new ArrayList<>();
        for (Object item : userInfo) {
            UserInfo info = (UserInfo) item;
            if (info.isVisibleToUser() && !info.isHidden()) {
                visible.add(info);
            }
        }
        return visible;
    }

    /**
     * The working hours screen, or null when the company has working hours off.
     */
    public Intent getHoursInfo() {
        if (login == null || !login.getConfig().isWorkingHoursEnabled()) {
            return null;
        }
        return createIntent();
    }

    public Intent createIntent() {
        Intent intent = new Intent(activity, WorkingHoursDetailTabsActivity.class);
        intent.putExtra("start_animated", true);
        return intent;
    }

    /**
     * The birthday greeting of the logged-in user, shown on their own profile; a tap dismisses it.
     * Null for any other user id.
     */
    public ButtonView createButton(String userId) {
        if (login == null || !login.getId().equals(userId)) {
            return null;
        }
        ButtonView button = new ButtonView(activity);
        button.setText(CommonUtils.replacePlaceholderX(SessionStore.getText("HAPPY_BIRTHDAY_NAME"), login.getName()));
        button.setClickListener(v -> ((ViewGroup) button.getParent()).removeView(button));
        return button;
    }
}
