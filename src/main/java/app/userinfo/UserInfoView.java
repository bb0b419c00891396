package app.userinfo;

import com.valtevel.brasarex.beans.UserInfo;

/**
 * A user-information entry shown on a coworker's card; what listens to a tap on one of them.
 */
public interface UserInfoView {

    interface OnUserInfoClickListener {
        void onUserInfoClick(UserInfo userInfo);
    }
}
