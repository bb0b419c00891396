/*
 * Ends, restores or refreshes the user's session on behalf of an Activity, which must be a
 * BaseActivity on every path that casts it. requestLogout sends the logout through BaseDtoLoader.
 * With a progress dialog the session switches in onDtoSuccess; without one it switches
 * immediately. handleSessionCode then either wipes the session and opens login, or loads the next
 * stored session for the activity's SessionCallback or the main screen. Biometric results return
 * to onBiometricResult, and onAuthFailed offers a log-off dialog that leads to refreshSession.
 */
package app.session;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.AndroidApplication;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.biometric.BiometricActivity;
import com.valtevel.brasarex.ui.login.login.LoginActivity;
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity;
import com.valtevel.brasarex.utils.AppLifecycleListener;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.ShortcutHelper;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.BaseDtoLoader;
import com.melnenix.core.media.audioplayer.presentation.provider.AudioServiceIntentProvider;
import app.base.BaseActivity;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.dialogs.DialogHelper;
import app.entrycount.EntryCounter;
import credentials.Credentials;
import app.login.LoginStrategy;
import app.login.LoginStrategyFactory;
import app.login.LoginView;
import preferences.AppPreferences;
import androidx.activity.result.ActivityResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.koin.java.KoinJavaComponent;

public class SessionManager implements login2.LoginView, LoginView, BaseDtoLoader.BaseDtoCallback {

  private final Activity activity;
  private final DbHelper preferences;
  private ResponseLogin userData;
  /**
   * Set by requestLogout and handleSessionCode and sent to the next screen. DELETE_ACCOUNT also
   * keeps a restored session from going to SessionCallback.
   */
  private LogoutType logoutType = LogoutType.NORMAL;
  /**
   * Set through setCallback and notified only from onBiometricResult.
   */
  private BiometricCallback callback;

  public SessionManager(Activity activity) {
    this.activity = activity;
    this.preferences = DbHelper.getInstance(activity);
    this.userData = ResponseLogin.getInstance(activity);
  }

  public SessionManager(Activity activity, ResponseLogin userData) {
    this.activity = activity;
    this.preferences = DbHelper.getInstance(activity);
    this.userData = userData;
  }

  /**
   * The stop intent runs on a one-task executor, and shutdown still lets that queued task run. Any
   * exception is only logged, so the caller carries on.
   */
  private void stopAudioService(Activity activity) {
    try {
      AudioServiceIntentProvider provider = KoinJavaComponent.get(AudioServiceIntentProvider.class);
      Intent stopIntent = provider.createStopIntent(activity);
      ExecutorService exec = Executors.newSingleThreadExecutor();
      exec.execute(() -> activity.startService(stopIntent));
      exec.shutdown();
    } catch (Exception e) {
      Logger.info("SessionManager", "Could not stop audio service");
    }
  }

  /**
   * Wipes saved groups, the user key, the cached ResponseLogin instance and stored client mail and
   * password, stops audio, then opens login. refreshSession takes this path when the user's state
   * is 1.
   */
  private void clearSessionData() {
    preferences.deleteKey(CacheKeys.savedGroupsKey());
    preferences.deleteKey(CacheKeys.userKey());
    ResponseLogin.clearInstance();
    preferences.deleteKey("newLoginClient");
    AppPreferences.putString("mail_client", "");
    AppPreferences.putString("pass_client", "");
    stopAudioService(activity);
    goToLogin();
  }

  /**
   * Login view callbacks required by the interfaces; none of them act here.
   */
  @Override
  public void onLoginSuccess(int result, String response) {
  }

  @Override
  public void onError(String error) {
  }

  @Override
  public void onAuthenticated(String url, String header, String results) {
  }

  @Override
  public void onRetryConnection() {
  }

  @Override
  public void onLoginError(Exception e) {
  }

  /**
   * Only removes all shortcuts through ShortcutHelper; no cached data is deleted.
   */
  private void clearCache() {
    ShortcutHelper helper = new ShortcutHelper(activity);
    helper.removeAllShortcuts();
  }

  /**
   * Opens the biometric screen only when the per-user USE_FINGERPRINT flag is set, the session is
   * not closing and no BiometricActivity is in progress. userData must be non-null.
   */
  public void promptFingerprint(boolean isCloseSession) {
    boolean isBiometricActive = AppPreferences.getBoolean("USE_FINGERPRINT_" + userData.getId());
    boolean hasInProgress = BiometricActivity.inProgress;
    if (!isBiometricActive || isCloseSession || hasInProgress) {
      return;
    }
    launchBiometric();
  }

  @Override
  public Activity getContext() {
    return activity;
  }

  public void requestLogout(boolean showProgress, LogoutType type) {
    // Recorded before the null checks, so the type is kept even when no request is sent.
    this.logoutType = type;
    if (userData == null || activity == null) {
      return;
    }
    String id = userData.getSessionId();
    String profileId = userData.getId();
    String url = UrlBuilder.buildLogoutUrl(
        id,
        profileId,
        preferences.getValue(CacheKeys.tokenKey(profileId)),
        ContextUtils.getAppVersionCode(activity),
        ContextUtils.getAppLanguage(activity));
    // The request starts before either branch. With showProgress the dialog waits for onDtoSuccess
    // or onDtoError. Without it, shortcuts are cleared and the session switches at once, and both
    // DTO callbacks return early.
    BaseDtoLoader.load(url, showProgress, this);
    if (showProgress) {
      ((BaseActivity) activity).setLoadingMessage(SessionStore.getText("LOGIN_OUT"));
      ((BaseActivity) activity).showLoadingDialog();
    } else {
      clearCache();
      handleSessionCode(profileId);
    }
  }

  private void onBiometricResult(ActivityResult result) {
    // Only result code 136 notifies the callback; any other code is ignored.
    if (result.getResultCode() == 136) {
      if (callback != null) {
        callback.onAuthFailed();
      }
    }
  }

  private void onLogoffConfirmed(DialogInterface dialog, int which) {
    refreshSession();
  }

  /**
   * Logs out without a dialog under ERROR_AUTHORIZATION, so the login screen receives that type.
   */
  public void onAuthorizationError() {
    requestLogout(false, LogoutType.ERROR_AUTHORIZATION);
    AndroidApplication.instanceCount = 1;
  }

  public void handleSessionCode(String profileId) {
    String code = preferences.removeSession(profileId);
    stopAudioService(activity);
    // A null or empty code clears all session state and stored client credentials, then opens
    // login.
    if (TextUtils.isEmpty(code)) {
      preferences.showWaiting();
      SessionStore.clearSession(activity.getApplicationContext());
      AppPreferences.putString("mail_client", "");
      AppPreferences.putString("pass_client", "");
      goToLogin();
    } else {
      // Only the text before the first dash is used. A code like "a1-b2" sets the base URL and
      // user key to "a1", and a code with no dash is used whole.
      String[] array = code.split("-");
      preferences.setBaseUrl(array[0]);
      preferences.putValue(CacheKeys.userKey(), array[0]);
      userData = ResponseLogin.reloadInstance(activity);
      // If no login loads for that entry, the step repeats with it as the profile id and the type
      // reset to NORMAL.
      if (userData == null) {
        logoutType = LogoutType.NORMAL;
        handleSessionCode(array[0]);
      } else if (activity instanceof SessionCallback &&
          logoutType != LogoutType.DELETE_ACCOUNT) {
        ((SessionCallback) activity).onSessionRestored(userData, logoutType);
      } else {
        goToMainScreen();
      }
    }
  }

  /**
   * Reloads the login, then starts MainLeftActivity as a new, cleared task and finishes this
   * activity; user_closed and logout_type travel as extras.
   */
  public void goToMainScreen() {
    stopAudioService(activity);
    userData = ResponseLogin.reloadInstance(activity);
    Intent intent = new Intent(activity, MainLeftActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("user_closed", true);
    intent.putExtra("logout_type", logoutType);
    activity.startActivity(intent);
    activity.finish();
  }

  @Override
  public void onDtoSuccess(BaseDto response, boolean showProgress) {
    // Only logouts started with a progress dialog are handled here; the silent path already
    // switched sessions in requestLogout.
    if (!showProgress) {
      return;
    }
    // Does nothing once the activity is finishing or destroyed, since the dialog and screen change
    // would have no host.
    if (activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    ((BaseActivity) activity).hideLoadingDialog();
    // A non-OK status only hides the dialog and leaves the session in place.
    if (response.isStatusOk()) {
      clearCache();
      handleSessionCode(userData.getId());
    }
  }

  @Override
  public void onDtoError(HappyException error, boolean showProgress) {
    if (!showProgress) {
      return;
    }
    if (activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    ((BaseActivity) activity).hideLoadingDialog();
    showError(error);
  }

  @Override
  public void failureCall(HappyException error) {
    showError(error);
  }

  public void showError(HappyException error) {
    ((BaseActivity) activity).handleError(error);
  }

  /**
   * Starts LoginActivity as a new, cleared task and finishes the current activity. It then tells a
   * SessionCallback activity the session ended and resets the entry counter.
   */
  public void goToLogin() {
    AppLifecycleListener.unregister();
    Intent intent = new Intent(activity, LoginActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("logout_type", logoutType);
    activity.startActivity(intent);
    activity.finish();
    if (activity instanceof SessionCallback) {
      ((SessionCallback) activity).onSessionEnded();
    }
    new EntryCounter(activity).reset();
  }

  /**
   * Parses the client code cached under the user id. State 1 wipes the session outright. Any other
   * state first runs the login strategy for the client code's login type, if one exists, using the
   * stored mail and password for this user.
   */
  public void refreshSession() {
    String clientCodeJson = preferences.getValue(CacheKeys.clientCodeKey(userData.getId()));
    ResponseClientCode clientCode = null;
    try {
      clientCode = JsonResponseParser.parseClientCode(clientCodeJson);
    } catch (HappyException e) {
    }
    if (userData.getState() == 1) {
      clearSessionData();
    } else {
      if (clientCode != null) {
        LoginStrategyFactory factory = new LoginStrategyFactory();
        LoginStrategy strategy = factory.create(clientCode.getTypeLogin());
        if (strategy != null) {
          String profileId = userData.getId();
          String email = AppPreferences.getString("user_mail" + profileId);
          String pass = AppPreferences.getString("user_pass" + profileId);
          Credentials credential = new Credentials(email, pass);
          strategy.execute(this, clientCode, userData, credential);
        }
      }
      // Runs whether or not a client code or strategy was found.
      requestLogout(true, LogoutType.NORMAL);
    }
  }

  public void setCallback(BiometricCallback callback) {
    this.callback = callback;
  }

  public void setUserData(ResponseLogin data) {
    userData = data;
  }

  private void launchBiometric() {
    // launchForResult sends the outcome to onBiometricResult.
    Intent intent = new Intent(activity, BiometricActivity.class);
    ((BaseActivity) activity).launchForResult(intent, result -> {
      onBiometricResult((ActivityResult) result);
    });
  }

  public void onAuthFailed() {
    // Confirming the dialog calls onLogoffConfirmed, which runs refreshSession.
    String title = SessionStore.getText("LOGOFF");
    String message = SessionStore.getText("LOGOFF_MSG");
    String confirmText = SessionStore.getText("LOGOFF");
    String cancelText = SessionStore.getText("CANCEL");
    DialogHelper.showConfirmWithCancel((BaseActivity) activity, title, message,
        confirmText, cancelText, this::onLogoffConfirmed);
  }
}
