/*
 * Callbacks the interactor uses to report login, whatsup and notification results, plus the entry
 * points the activity calls for lifecycle, intents, tokens and bus events. DorlaTraPresenter
 * implements it, so each call updates presenter state before anything reaches MainActivityView.
 */
package app.dorlatra;

import android.net.Uri;
import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import credentials.Credentials;

import app.events.BusEvent;

public interface DorlaTraView {

    void retryAutoLogin();

    void onStart();

    void setWhatsup(ResponseWhatsup whatsup);

    /**
     * Returns the value to hand back for the event; the presenter returns value itself for events
     * it does not handle.
     */
    boolean onEvent(BusEvent type, boolean value);

    void onCredentialsLogin(Credentials userInfoAction, int type);

    void onLoginResult(ResponseLogin responseLogin, String responseString, String oldResponseString);

    void errorService(HappyException e);

    void onStop();

    void finishLoading();

    void onTokenReceived(String token);

    ResponseLogin getUserData();

    void setToken(String token);

    void onWhatsupLoaded(ResponseWhatsup whatsup, boolean isNotification);

    void onNotificationsLoaded(ResponseNotifications notifications, boolean fromUpdate, String oldResponse);

    void onPause();

    void resetLoginFlag();

    void onIntentReceived(Bundle intentExtras, Uri data, String action);

    String getToken();

    void clearSkipFlag();

    boolean hasTab(int menuType);

    boolean isMenuTypeTwo();

    void onResumeLoad();

}
