/*
 * Declares what a profile-options screen asks of its interactor: attaching the view, fetching,
 * sending, deleting and code-sending user info, and reading cached user info and login data.
 */
package app.userinfo;

import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseUserInfo;

public interface ProfileOptionsInteractor {
    void deleteUserInfo(int id);
    void requestUserInfo();
    void sendUserInfo(int userInfoId, int idTypeUserInfo, int groupId, String value, boolean hidden);
    void sendUserInfoCode(UserInfo userInfo, String value);
    void setView(ProfileOptionsView view);
    ResponseUserInfo getUserInfo();
    ResponseLogin getUserData();
}
