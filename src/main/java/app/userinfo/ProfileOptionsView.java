/*
 * Screen-side callbacks for the profile-options flow. ProfileOptionsInteractorImpl calls
 * startLoading before send and delete requests, then delivers results through showList,
 * showUserInfoResponse, onUserInfoSent, onUserInfoDeleted or errorService, and calls finishLoading
 * once a list, user info or error arrives.
 */
package app.userinfo;

import com.valtevel.brasarex.beans.BaseData;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.dto.response.ResponseUserInfo;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface ProfileOptionsView {
    void showUserInfoResponse(ResponseUserInfo response);
    void showList(ArrayList answer);
    void showCount(int numElements);
    void showData(BaseData data,UserInfo userInfo);
    void showUserInfo(UserInfo group);
    void showMessage(String sendMessage, UserInfo group);
    void showUserInfoCode(UserInfo userInfo,String value);
    void errorService(HappyException happyException);
    void initPresenter();
    void onUserInfoSent(UserInfo userInfo);
    void onUserInfoDeleted(UserInfo userInfo);
    void startLoading(String message, boolean blockScreen);
    void finishLoading();
    void hideProgress();
    void addActionButton();
}
