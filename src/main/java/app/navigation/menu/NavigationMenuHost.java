/*
 * Callbacks the navigation menu uses to reach its owning screen: the activity for resources and
 * dialogs, session switching, login prompts, working-hours and whatsup updates, and menu refresh.
 */
package app.navigation.menu;

import android.app.Activity;

import app.session.LogoutType;

import credentials.Credentials;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;


import app.oidc.OpenIdConfig;

public interface NavigationMenuHost {
    void onLoginRequired(Credentials credentials, int typeLogin);
    void onCredentialsSaved(Credentials credentials, int typeLogin);
    /**
     * NavigationMenuBase calls this with LogoutType.NORMAL when an account is picked.
     */
    void switchSession(ResponseLogin res, LogoutType logoutNormal);
    Activity getActivity();
    void showWorkingHoursStatus(ResponseWorkingHoursStatus responseWorkingHoursStatus);
    void openRegisterSchedule();
    void updateWorkingHours(ResponseWorkingHoursStatus responseWorkingHoursStatus);
    void updateWhatsup(ResponseWhatsup responseWhatsup);
    void refreshMenu();
    void hideProgress();
    void startOpenIdLogin(OpenIdConfig config);
}
