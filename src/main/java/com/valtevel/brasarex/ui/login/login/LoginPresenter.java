/*
 * Drives the login screen. It reads the launching intent, then either forwards a stored session to
 * its main screen or loads the stored client and asks the interactor for its login options.
 * Credentials, OAuth tokens and OpenID configs become login URLs sent through the interactor. The
 * interactor and login manager call back into this same object through the implemented view
 * interfaces, so fields set in one callback (loginMode, requestCode, loginFlag, pendingLogin,
 * client) steer later ones. A successful login saves the session, then either closes the screen in
 * add-account mode or advances to the menu type the response carries.
 */
package com.valtevel.brasarex.ui.login.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.melnenix.core.config.domain.ConfigJavaHelper;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ServerExperiments;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.oidc.OpenIdConfig;
import app.login.OAuthLoginHelper;
import app.login.view.LoginExitView;
import app.login2.ClientScreen;
import app.login2.LoginContract;
import app.login2.LoginView;
import loginsupport.LoginManager;
import app.session.LogoutType;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.util.HashMap;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 *
 * Presentador del login. Se conecta con la vista {@link ClientScreen} y con el interctor {@link LoginContract}
 *
 *
 */
public class LoginPresenter implements LoginView, login2.LoginView, app.login.LoginView {
  /**
   * Language codes from resources, indexed by showStatusMessage.
   */
  private final String[] languageAbbreviations;
  private final ClientScreen view;
  private final LoginContract interactor;
  private final LoginManager loginManager;
  private ResponseClientCode client;
  /**
   * Set from the add_session extra; when true a stored session does not skip the screen, no login
   * code is requested on start, and a successful login returns to the previous screen.
   */
  private boolean addSession = false;
  /**
   * Set from register_public_user only when the stored client parses; it stops the start-up client
   * load and clears the current session before a new login is saved.
   */
  private boolean registerPublicUser = false;
  /**
   * Chooses how continueLogin and showFieldError send credentials: 1 goes through the login
   * manager, 3 and 4 build a login URL with the selected client's id (3 hashes the password with
   * md5, 4 sends it as typed and sets loginFlag), and any other value goes to sendPendingLogin.
   */
  private int loginMode = 0;
  private OAuthLoginHelper googleRequest;
  /**
   * OpenID setup from onAtLoginClicked; while set, sendPendingLogin uses its client id, and
   * showClientDetail clears it when no login button is offered.
   */
  private OpenIdConfig pendingLogin;
  private String mail = "", password = "";
  private String screenTitle = "";
  /**
   * 101 after requestLoginCode, 100 after showToast; getCurrentMode returns it.
   */
  private int requestCode = 101;
  /**
   * Passed to saveLoginData; true only when the last URL was built by sendLoginRequest, and
   * cleared by the token and dialog paths.
   */
  private boolean loginFlag = false;
  private LogoutType logoutType = null;

  /**
   * Crea al presentador {@link LoginPresenter}
   *
   */
  public LoginPresenter(ClientScreen view, Intent intent) {
    this.view = view;
    interactor = new app.login2.LoginPresenter(view.getContext());
    interactor.attachView(this);
    // Must run before the title is shown because it fills screenTitle; it may also select a client
    // and set loginMode.
    readIntentExtras(intent);
    ServerExperiments.getInstace(view.getContext());

    // Cambiar el titulo de acuerdo a la intencion de entrada
    this.view.showTitle(screenTitle);

    // Created before hideKeyboard below, which loads the stored client through it.
    loginManager = new LoginManager((LoginActivity) view.getActivity());

    // A stored session goes on to its main screen, which refreshes it ("login" false); else the stored client's login.
    ResponseLogin session = interactor.getUserData();
    if (session != null && !addSession && !registerPublicUser) {
      view.updateProgress(session.getConfig().getMenuType(), false);
    } else {
      hideKeyboard();
    }
    languageAbbreviations = view.getContext().getResources().getStringArray(R.array.abbreviation_language_option);

    initLanguage();

    String mMessage = "";
    // Only these two logout types produce a warning; any other or missing type leaves the message
    // empty, so nothing is shown.
    if (logoutType == LogoutType.ERROR_AUTHORIZATION) {
      mMessage = SessionStore.getText("EXPIRED_SESSION");
    } else {
      if (logoutType == LogoutType.DELETE_ACCOUNT) {
        mMessage = SessionStore.getText("ACCOUNT_SUCCESSFULLY_DELETED");
      }
    }
    if (!TextUtils.isEmpty(mMessage)) {
      view.showError(SessionStore.getText("WARNING"), mMessage);
    }
  }

  /**
   * Returns false for login types other than 2, 5 and 8. A valid mail whose domain is in the
   * client's list returns true; otherwise isAccountBlocked decides. For example, type 5 with a
   * mail outside the domains gives false, while an unregistered type 8 client gives true.
   */
  private boolean needsAccountCheck(ResponseClientCode client) {
    if (client.getTypeLogin() != 2 && client.getTypeLogin() != 5 && client.getTypeLogin() != 8) {
      return false;
    }
    if (CommonUtils.isValidEmail(mail)) {
      if (CommonUtils.isEmailDomainAllowed(mail, client.getDomains())) {
        return true;
      }
    } else {
      return isAccountBlocked(client);
    }
    return isAccountBlocked(client);
  }

  private boolean isAccountBlocked(ResponseClientCode client) {
    return client.getTypeLogin() == 8 && (!client.isRegistered() || client.isLoginExternal());
  }

  /**
   * The only path that hands the typed mail and password to the interactor along with the URL and
   * sets loginFlag.
   */
  private void sendLoginRequest(String mail, String pass, int clientId, String challenge) {
    String loginUrl = UrlBuilder.buildLoginUrl(null, mail, pass, clientId, challenge, ContextUtils.getAppVersionCode(view.getContext()), ContextUtils.getAppLanguage(view.getContext()));
    loginFlag = true;
    interactor.loginWithCredentials(loginUrl, mail, pass);
  }

  private void startEmailLogin() {
    new login2.LoginPresenter(this, null, client.getClientApi(), "login", mail);
    view.showLoading("");
  }

  /**
   * Built fresh on each call, so the labels and the type 8 platform name follow the current
   * client; keys are login types, so getButton returns null for any other type.
   */
  private HashMap getButtonsMap() {
    HashMap<Integer, ClientOption> map = new HashMap<>();
    map.put(2, new ClientOption(SessionStore.getText("LOGIN_LOGIN_365_BUTTON"), () -> {
      startEmailLogin();
    }));
    map.put(5, new ClientOption(SessionStore.getText("LOGIN_LOGIN_GOOGLE_BUTTON"), this::onGoogleLoginClicked));
    map.put(8, new ClientOption(CommonUtils.replacePlaceholderX(SessionStore.getText("LOGIN_AT"), client.getLoginPlatformName()), this::onAtLoginClicked));

    return map;
  }

  /************* PRIVATE METHODS **************/
  private void readIntentExtras(Intent intent) {
    if (intent.getExtras() != null) {
      if (intent.hasExtra("add_session")) {
        addSession = intent.getExtras().getBoolean("add_session", false);
        this.screenTitle = SessionStore.getText("ADD_ACCOUNT");
      } else if (intent.hasExtra("register_public_user")) {
        try {
          // The stored user mail value is parsed as a client code; if parsing throws,
          // registerPublicUser stays false and the screen acts as a normal login.
          ResponseClientCode responseClientCode = JsonResponseParser.parseClientCode(interactor.getUserMail());
          selectClient(responseClientCode);
          // Type 2 clients keep loginMode 0, so their credentials go through sendPendingLogin.
          if (responseClientCode.getTypeLogin() == 2) {
            setProgressVisibility(0);
          }
          registerPublicUser = intent.getExtras().getBoolean("register_public_user", false);
          this.screenTitle = SessionStore.getText("MENU_REGISTER");
        } catch (HappyException e) {
          Logger.error("LoginPresenter", "json parse", e);
        }
      }
      if (intent.hasExtra("logout_type")) {
        logoutType = (LogoutType) intent.getSerializableExtra("logout_type");
      }
    }
  }


  private void initLanguage() {
    view.showHostsPanel(CommonUtils.isNeverEnabled());
  }

  private ClientOption getButton(int type) {
    return (ClientOption) getButtonsMap().get(type);
  }

  private void continueLogin() {
    if (loginMode == 1) {
      loginManager.login(mail, password, "");
    } else if (loginMode == 3) {
      showLoginDialog(mail, CommonUtils.md5(password), client.getClientId(), "");
    } else if (loginMode == 4) {
      sendLoginRequest(mail, password, client.getClientId(), "");
    } else {
      sendPendingLogin("");
    }
  }

  /**
   * With a pending OpenID config, the password goes as typed with that config's client id.
   * Otherwise the stored client is reloaded into the client field, its id (0 if none) is used, and
   * the password is md5 hashed. Mail and password are not handed to the interactor here.
   */
  private void sendPendingLogin(String challenge) {
    String url;
    if (pendingLogin != null) {
      url = UrlBuilder.buildLoginUrl(null, mail, password, pendingLogin.getClientId(), challenge, ContextUtils.getAppVersionCode(view.getContext()), ContextUtils.getAppLanguage(view.getContext()));
    } else {
      client = loginManager.loadClient(null);
      int clientId = client != null ? client.getClientId() : 0;
      url = UrlBuilder.buildLoginUrl(null, mail, CommonUtils.md5(password), clientId, challenge, ContextUtils.getAppVersionCode(view.getContext()), ContextUtils.getAppLanguage(view.getContext()));
    }

    interactor.loginWithCredentials(url, null, null);
  }


  /**
   * Stores both values in the fields and returns the joined error texts; an empty result means
   * both inputs are non-empty. With both empty, the mail message, a newline and the password
   * message are returned.
   */
  private String validateForm(String mail, String password) {
    this.mail = mail;
    this.password = password;

    StringBuilder msg = new StringBuilder();
    if (this.mail.length() == 0) {
      this.mail = "";
      msg.append(SessionStore.getText("LOGIN_FORM_ERROR_MAIL")).append("\n");
    }
    if (password.length() == 0) {
      this.password = "";
      msg.append(SessionStore.getText("LOGIN_FORM_ERROR_PASSWORD"));

    }

    return msg.toString();
  }

  // LISTENERS API
  @Override
  public void onAuthenticated(String accessToken, String tokenType, String mail) {
    this.mail = mail;
    // The access token and its type fill the mail and password positions of the login URL.
    showLoginDialog(accessToken, tokenType, client.getClientId(), "");
  }

  @Override
  public void onLoginSuccess(int loginType, String challenge) {
    sendTokenLogin(challenge);
  }

  public void onGoogleLoginClicked() {
    googleRequest = new OAuthLoginHelper(this, client.getClientId(), "login");
    view.showLoading("");
  }

  public void onAtLoginClicked() {
    // Built from the client's login host, redirect and user-info values plus the login manager's
    // auth config; the client list is shown only when the config reports itself configured, though
    // the field stays set either way.
    pendingLogin = new OpenIdConfig(client.getClientApi(), client.getClientId(), client.getLoginHost(), client.getLoginRedirect(), client.getLoginUserInfo(), loginManager.getAuthConfig());
    if (pendingLogin.isConfigured()) {
      view.showClientList(pendingLogin);
    }
  }

  public void sendTokenLogin(String challenge) {
    // Token login carries only the challenge, version and language, and clears loginFlag.
    String loginUrl = UrlBuilder.buildTokenLoginUrl(challenge, ContextUtils.getAppVersionCode(view.getContext()), ContextUtils.getAppLanguage(view.getContext()));
    loginFlag = false;
    interactor.loginWithCredentials(loginUrl, null, null);
  }

  @Override
  public void onRetryConnection() {
    view.finishLoading();
  }

  /**
   * Asks for the client's login options by id alone, with an empty domain and mail.
   */
  public void requestLoginCode() {
    requestCode = 101;
    interactor.login(String.valueOf(client.getClientId()), "", "", requestCode, loginManager, false);
  }

  public void saveClientConfig() {
    if (client != null) {
      // The selected client's API is written to the config helper resolved from Koin.
      ConfigJavaHelper config = KoinJavaComponent.get(ConfigJavaHelper.class);
      config.saveClientApi(client.getClientApi());
    }
  }

  /************** INTERFAZ LISTENERS **********/

  @Override
  public void clearErrors() {
    interactor.markDevModePending();
  }

  @Override
  public void showLoading() {
    view.showLoading("");
  }


  /**
   * Denial is ignored; a grant only shows the empty state.
   */
  PermissionListener permissionListener = new PermissionListener() {
    @Override
    public void onPermissionDenied(List<String> list) {
    }

    @Override
    public void onPermissionGranted() {
      view.showEmptyState();
    }
  };

  @Override
  public void showDialog() {
    TedPermission.Builder errorCallProgress = TedPermission.create()
            .setPermissionListener(permissionListener)
            .setDeniedMessage(SessionStore.getText("PERMISSION_APP"))
            .setDeniedCloseButtonText(SessionStore.getText("CLOSE"))
            .setGotoSettingButtonText(SessionStore.getText("SETTINGS"));

    // From API 33 the notification permission is requested; older versions ask for external
    // storage read and write instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      errorCallProgress.setPermissions(Manifest.permission.POST_NOTIFICATIONS);
    } else {
      errorCallProgress.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
              Manifest.permission.WRITE_EXTERNAL_STORAGE
      );
    }
    errorCallProgress.check();
  }

  @Override
  public Intent buildClientIntent(ResponseClientCode client) {
    return loginManager.buildRegisterIntent(client);
  }

  @Override
  public void setScreenMode(int mode) {
    // Only -1 has an effect; it shows the authorization error, as startActivityIntent does when
    // credentials are missing.
    if (mode == -1) {
      view.showError(SessionStore.getText("AUTHORIZATION_ERROR"), SessionStore.getText("LOGIN_ERROR"));
    }
  }

  @Override
  public void errorService(HappyException exception) {
    view.errorService(exception);
  }

  @Override
  public void showToast(String mail) {
    this.mail = mail;
    requestCode = 100;
    String domain = CommonUtils.isValidEmail(this.mail) ? this.mail.substring(this.mail.indexOf("@") + 1) : "";
    String clientId = client != null ? String.valueOf(client.getClientId()) : "";

    interactor.login(clientId, domain, mail, requestCode, loginManager, true);

  }

  @Override
  public void finishLoading() {
    view.finishLoading();
  }

  @Override
  public void showFieldError(int errorValue, String mail, String password) {
    // Same dispatch as continueLogin, but uses the given mail and password and passes errorValue
    // as the challenge string.
    if (loginMode == 1) {
      loginManager.login(mail, password, String.valueOf(errorValue));
    } else if (loginMode == 3) {
      showLoginDialog(mail, CommonUtils.md5(password), client.getClientId(), String.valueOf(errorValue));
    } else if (loginMode == 4) {
      sendLoginRequest(mail, password, client.getClientId(), String.valueOf(errorValue));
    } else {
      sendPendingLogin(String.valueOf(errorValue));
    }
  }

  @Override
  public ResponseClientCode getClient() {
    return client;
  }

  @Override
  public Activity getContext() {
    return view.getActivity();
  }

  @Override
  public void hideKeyboard() {
    // Skipped for public registration, whose client was already selected from the intent;
    // otherwise the stored client is selected, and its login code is requested only outside
    // add-account mode.
    if (!registerPublicUser) {
      ResponseClientCode responseClientCode = loginManager.loadClient(null);
      selectClient(responseClientCode);

      if (client != null && !addSession && !registerPublicUser) {
        requestLoginCode();
      }
    }
  }

  @Override
  public void onLoginSuccess(ResponseLogin login, String challenge) {
    // Two-factor responses stop here and nothing is saved; the view only gets the email to show.
    if (login.isTwoFactorAuth()) {
      view.showMessage(login.getEmail());
      return;
    }
    if (registerPublicUser) {
      interactor.clearSession();
    }

    // If the company does not support the current language token, it is replaced with the
    // company's value before the login data is saved.
    if (!login.getCompany().existInLanguages(SessionStore.getSessionToken())) {
      String newToken = SessionStore.getCompanyValue(SessionStore.getSessionToken(), login.getCompany());
      SessionStore.saveToken(newToken);
    }
    interactor.saveLoginData(login, mail, password, challenge, client, loginFlag);
    view.hideRetry();
    if (addSession) {
      view.goBack();
    } else {
      view.updateProgress(login.getConfig().getMenuType(), true);
    }
  }

  @Override
  public LoginExitView getSession() {
    return loginManager;
  }

  @Override
  public Intent buildDetailIntent(ResponseClientCode client) {
    return loginManager.buildForgotIntent(client);
  }

  @Override
  public void showClientDetail(ResponseClientCode client, int statusCode, boolean showDetail) {
    BaseActivity baseActivity = (BaseActivity) view.getActivity();
    // A maintenance redirect returns before the client is selected or shown.
    if (baseActivity.handleMaintenanceRedirect(client.getMode(), client.getModeMsg(), -1)) {
      return;
    }

    selectClient(client);

    view.showClientError(client, statusCode);

    if (showDetail) {
      ClientOption button = null;
      // A login button is offered only when needsAccountCheck passes and the status is 100.
      // Otherwise the view gets null and the pending OpenID config is dropped, so later logins
      // fall back to the stored client.
      if (needsAccountCheck(client) && statusCode == 100) {
        button = getButton(client.getTypeLogin());
      } else {
        pendingLogin = null;
      }

      this.view.onClientSelected(client, button);
    }
  }

  @Override
  public void showStatusMessage(int statusCode) {
    // statusCode must be a valid index into languageAbbreviations; the chosen code is saved as the
    // session token.
    String languageValue = languageAbbreviations[statusCode];
    SessionStore.saveToken(languageValue);
    view.showNoClients();
  }

  @Override
  public void showLoginDialog(String mail, String password, int typeLogin, String challenge) {
    // typeLogin fills the position where the other callers pass the client id; loginFlag is
    // cleared for this path.
    String loginUrl = UrlBuilder.buildLoginUrl(null, mail, password, typeLogin, challenge, ContextUtils.getAppVersionCode(view.getContext()), ContextUtils.getAppLanguage(view.getContext()));
    loginFlag = false;
    interactor.loginWithCredentials(loginUrl, null, null);
  }

  @Override
  public void setProgressVisibility(int mode) {
    loginMode = mode;
  }

  @Override
  public void onLoginError(Exception exception) {
    view.finishLoading();
    view.showError("ERROR AUTH", exception.getMessage());
  }

  @Override
  public int getCurrentMode() {
    return requestCode;
  }

  @Override
  public boolean isLoggedIn() {
    return loginManager.isEnabled();
  }

  @Override
  public void showCredentialsError(String mail, String password) {
    // Valid input continues with the current loginMode; otherwise both error texts are shown in
    // one dialog.
    String errorMessage = validateForm(mail, password);

    if (errorMessage.isEmpty()) {
      continueLogin();
    } else {
      view.showError(SessionStore.getText("FORM_ERROR_MSG") + "\n\n" + SessionStore.getText("ERROR"), errorMessage);
    }
  }

  @Override
  public void selectClient(ResponseClientCode client) {
    // A null client is stored but nothing is saved, since saveClientConfig only writes the API of
    // a non-null client.
    this.client = client;
    saveClientConfig();
  }

  @Override
  public void startActivityIntent(Intent intent) {
    String intentMail = intent.getStringExtra("user_mail");
    String intentPassword = intent.getStringExtra("user_pass");
    // Both extras must be present; otherwise the authorization error is shown and no request is
    // made.
    if (intentMail != null && intentPassword != null) {
      this.mail = intentMail;
      this.password = intentPassword;
      showCredentialsError(intentMail, intentPassword);
    } else {
      setScreenMode(-1);
    }
  }

  @Override
  public boolean isNetworkAvailable() {
    return loginManager.isLoading();
  }

  @Override
  public void refreshScreen() {
    ResponseLogin data = interactor.getUserData();
    // Without a stored session the theme stays unchanged.
    if (data != null) {
      CommonUtils.applyThemeColors(data.getCompany().getColor(), data.getCompany().getSecondColor(), data.getCompany().getThirdColor());
    }
  }

  @Override
  public void onError(String error) {
    view.showError(SessionStore.getText("ERROR"), error);
  }

}
