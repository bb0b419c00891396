/*
 * Backs the settings screen by reading the current login through ResponseLogin.getInstance and
 * using its id to key per-user values in the DbHelper store and AppPreferences, with fallback
 * values when there is no login. Debug mode, debug views, config reading and the ydev logs run as
 * tasks on a new TaskRunner, and any screen change they cause is posted through a TaskQueue.
 * Network work goes through ActionService for profile updates and DtoCall for option changes, with
 * this object as the callback, so results arrive in onActionDone, failureCall and onDtoLoaded.
 * updateUser, onActionDone and failureCall skip the screen when none is attached; the other UI
 * paths call it directly, so attachView must come first.
 */
package settings;

import am.SetShowDebugViewsUseCase;
import am.SetYdevModeUseCase;

import android.content.Context;

import kotlin.coroutines.Continuation;

import com.melnenix.core.config.domain.ConfigJavaHelper;
import com.melnenix.deeplog.domain.YdevJavaHelper;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Language;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.CoroutineRunner;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;

import app.api.requests.ActionService;
import app.api.requests.DtoCall;

import app.session.LogoutType;
import app.session.SessionManager;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import app.translation.TranslationSync;

import java.util.ArrayList;
import java.util.HashMap;

import org.koin.java.KoinJavaComponent;

import errors.ErrorMapper;

import ydev.YdevError;
import ydev.YdevLogsCallback;

import usecase.SetBaseDeeplog;

import preferences.AppPreferences;

import app.tasks.TaskQueue;
import app.tasks.TaskRunner;

public class SettingsPresenter implements SettingsContract, ActionService.ActionCallback, DtoCall.DtoCallback {
    /**
     * Null until attachView runs; each later UI update goes to whichever screen was attached last.
     */
    private SettingsScreen screen;
    private final Context context;
    private final DbHelper store;

    /**
     * Abbreviation to display name, built once in the constructor from resources and only read
     * afterwards, by getLanguageName.
     */
    private final HashMap languageNames;

    public SettingsPresenter(Context context) {
        this.context = context;
        store = DbHelper.getInstance(context);
        languageNames = buildLanguageNames();
    }

    // Maps each language abbreviation to its display name
    private HashMap buildLanguageNames() {
        HashMap map = new HashMap();

        // Without a context the map stays empty, so getLanguageName returns an empty name for
        // every key and getLanguageOptions offers no languages.
        if (context != null) {
            String[] values = context.getResources().getStringArray(R.array.abbreviation_language_option);
            String[] names = context.getResources().getStringArray(R.array.language_option);

            // The two resource arrays are paired by position and the loop runs over names, so
            // values needs at least as many entries as names; extra values are ignored and a
            // repeated abbreviation keeps the last name.
            for (int i = 0; i < names.length; i += 1) {
                map.put(values[i], names[i]);
            }
        }
        return map;
    }

    private void applyYdevMode(boolean ydevMode) {
        screen.setLoadingFlag(ydevMode == Boolean.TRUE);
    }

    private void readYdevMode(ConfigJavaHelper config, TaskQueue uiQueue) {
        // Read on the thread running this method, which is the TaskRunner task from loadConfig;
        // only the screen call goes through uiQueue.
        boolean ydevMode = config.getYdevMode();

        uiQueue.post(() -> {
            applyYdevMode(ydevMode);
        });
    }


    private void setLoadingState(boolean loading) {
        screen.setLoadingFlag(loading);
    }

    private void runDeferredUpdate(SetYdevModeUseCase appInfo, boolean enabled, TaskQueue uiQueue) {
        // runBlocking waits for the suspend use case, so the screen changes only after invoke
        // returns, and it shows the requested value rather than one read back.
        CoroutineRunner.runBlocking(cont -> appInfo.invoke(enabled, (Continuation) cont));
        uiQueue.post(() -> {
            setLoadingState(enabled);
        });
    }

    private void showToast(String message) {
        screen.showToastMessage(message);
    }

    @Override
    public boolean isFingerprintEnabled() {
        // The key is "USE_FINGERPRINT_" plus the login id, so id 42 gives USE_FINGERPRINT_42, the
        // same key setFingerprintEnabled writes; with no login the answer is false.
        ResponseLogin responseLogin = getUserData();
        boolean isFingerprintEnabled = false;

        if (responseLogin != null) {
            isFingerprintEnabled = AppPreferences.getBoolean("USE_FINGERPRINT_" + responseLogin.getId());
        }

        return isFingerprintEnabled;
    }

    @Override
    public boolean isTermsAccepted() {
        ResponseLogin responseLogin = getUserData();
        // Defaults to true when there is no login; otherwise the answer comes from
        // hasMultipleAreas on the login.
        boolean isTermsAccepted = true;

        if (responseLogin != null) {
            isTermsAccepted = responseLogin.hasMultipleAreas();
        }

        return isTermsAccepted;
    }

    @Override
    public boolean isChatEnabled2() {
        ResponseLogin responseLogin = getUserData();
        boolean isChatEnabled = false;

        if (responseLogin != null) {
            // Only the login is null-checked; its config object is assumed present.
            isChatEnabled = responseLogin.getConfig().isChatEnabled();
        }

        return isChatEnabled;
    }

    @Override
    public void onDtoLoaded(BaseDto dto) {
        // Reached from the DtoCall.fetch in changeOption. Only a successful status starts the
        // account-deletion logout; any other status is dropped without telling the screen.
        // getActivity needs an attached screen.
        if (dto.isStatusOk()) {
            SessionManager sessionManager = new SessionManager(screen.getActivity());
            sessionManager.requestLogout(false, LogoutType.DELETE_ACCOUNT);
        }
    }

    @Override
    public void updateNotifications(boolean enable) {
        TaskRunner appQueue = new TaskRunner();
        // The flag goes to SetShowDebugViewsUseCase, run blocking inside a new TaskRunner task; no
        // result reaches the screen.
        SetShowDebugViewsUseCase appInfo = KoinJavaComponent.get(SetShowDebugViewsUseCase.class);
        appQueue.execute(() -> CoroutineRunner.runBlocking(cont -> appInfo.invoke(enable, (Continuation) cont)));
    }

    @Override
    public ResponseProfile getProfile() {
        ResponseLogin responseLogin = getUserData();
        ResponseProfile responseProfile = null;

        if (responseLogin != null) {
            // The profile is cached as text under the login id and parsed on each call; a parse
            // failure gives null, the same as having no login.
            String valueGroup = store.getSetting(responseLogin.getId());

            try {
                responseProfile = JsonResponseParser.parseProfileResponse(valueGroup);
            } catch (HappyException ignored) {
            }

        }
        return responseProfile;
    }

    @Override
    public Boolean getShowDebugViews2() {
        // Read synchronously on the caller's thread, unlike loadConfig, which reads ydev mode
        // inside a TaskRunner task.
        ConfigJavaHelper config = KoinJavaComponent.get(ConfigJavaHelper.class);
        return config.getShowDebugViews();
    }

    @Override
    public void onActionDone() {
        // Callback for the ActionService request from updateUser; the null check covers a
        // presenter with no screen attached.
        if (screen != null) {
            screen.finishLoading();
        }
    }

    @Override
    public void setDebugMode(boolean ydevMode) {
        // Each call builds its own TaskQueue and TaskRunner; runDeferredUpdate does the blocking
        // invoke in the runner task and posts the screen change to the queue.
        TaskQueue uiQueue = new TaskQueue();
        TaskRunner appQueue = new TaskRunner();
        SetYdevModeUseCase appInfo = KoinJavaComponent.get(SetYdevModeUseCase.class);

        appQueue.execute(() -> runDeferredUpdate(appInfo, ydevMode, uiQueue));
    }

    @Override
    public void failureCall(HappyException ex) {
        // Failure ends loading just as success does, and the exception itself is not shown.
        if (screen != null) {
            screen.finishLoading();
        }
    }

    @Override
    public SettingsPresenter2.ChoiceOptions getLanguageOptions() {
        ArrayList tempLanguages = new ArrayList();
        ArrayList tempKeyLanguages = new ArrayList();
        ResponseLogin responseLogin = getUserData();

        if (responseLogin != null) {
            ArrayList languages = responseLogin.getCompany().getLanguages();


            for (int i = 0; i < languages.size(); i += 1) {
                Language language = (Language) languages.get(i);
                String key = language.getKey();
                String name = getLanguageName(key);

                // Keys with no display name are dropped from both lists together, keeping them
                // aligned: with company languages es and zz and only es in the resources, both
                // arrays hold one entry, es at index 0.
                if (!name.isEmpty()) {
                    tempKeyLanguages.add(key);
                    tempLanguages.add(name);
                }
            }
        }

        String[] languageNames = (String[]) tempLanguages.toArray(new String[0]);
        String[] languageKeys = (String[]) tempKeyLanguages.toArray(new String[0]);
        return new SettingsPresenter2.ChoiceOptions(languageNames, languageKeys);
    }

    @Override
    public ResponseLogin getUserData() {
        // Called afresh by each method rather than kept in a field; callers treat null as no
        // logged-in user.
        return ResponseLogin.getInstance(this.context);
    }

    @Override
    public String getLanguageName(String key) {
        String name = (String) languageNames.get(key);
        // Never returns null: an unknown key gives an empty name, which getLanguageOptions uses to
        // skip that language.
        return name == null ? "" : name;
    }

    @Override
    public void sendYdevLogs2() {
        TaskRunner appQueue = new TaskRunner();
        // Each callback posts its screen work through a new TaskQueue instead of touching the
        // screen where the result is reported.
        YdevLogsCallback callback = new YdevLogsCallback() {
            private void showSendError(YdevError ex) {
                // A failed send sets the flag to true and shows the error mapped to a
                // HappyException; a successful send sets it to false.
                screen.setLoadingFlag(true);
                screen.showException(ErrorMapper.toHappyException(ex));
            }

            private void onLogsSent() {
                screen.setLoadingFlag(false);
            }

            @Override
            public void onError(YdevError ex) {
                TaskQueue uiQueue = new TaskQueue();
                uiQueue.post(() -> {
                    showSendError(ex);
                });
            }

            @Override
            public void onSuccess() {
                TaskQueue uiQueue = new TaskQueue();
                uiQueue.post(() -> {
                    onLogsSent();
                });
            }
        };

        appQueue.execute(() -> {
            // The helper is fetched inside the runner task, so both the Koin lookup and the send
            // run in that task.
            YdevJavaHelper ydev = KoinJavaComponent.get(YdevJavaHelper.class);
            ydev.sendYdevLogs(callback);
        });
    }

    @Override
    public ArrayList getRecentLanguages() {
        // Two-step lookup: the value stored under the recent-languages key is itself the key of
        // the group that openGroup returns.
        String cacheKey = store.getValue(CacheKeys.recentLanguagesKey());
        return store.openGroup(cacheKey);
    }

    @Override
    public String getLanguage() {

        return store.getValue(CacheKeys.languageKey());
    }

    @Override
    public void clearYdevLogs2() {
        TaskRunner appQueue = new TaskRunner();
        appQueue.execute(() -> {
            YdevJavaHelper ydev = KoinJavaComponent.get(YdevJavaHelper.class);
            ydev.clearYdevLogs();
        });
    }

    @Override
    public void saveLogin(ResponseLogin responseLogin) {
        // Requests a normal logout for the given login with true as first argument, then deletes
        // that login's stored session by id; getActivity needs an attached screen.
        SessionManager sessionManager = new SessionManager(screen.getActivity(), responseLogin);
        sessionManager.requestLogout(true, LogoutType.NORMAL);

        store.removeSession(responseLogin.getId());
    }

    @Override
    public String getStoredClientCode() {
        ResponseLogin responseLogin = getUserData();
        String clientCode = "";

        // The key comes from the login id; with no login the default is returned without reading
        // the store, and getStoredValueForUser below works the same way.
        if (responseLogin != null) {
            clientCode = store.getValue(CacheKeys.clientCodeKey(responseLogin.getId()));
        }

        return clientCode;
    }

    @Override
    public String getStoredValueForUser() {
        ResponseLogin responseLogin = getUserData();
        String storedValue = "";

        if (responseLogin != null) {
            storedValue = store.getValue(CacheKeys.storedValueKey(responseLogin.getId()));
        }

        return storedValue;
    }

    @Override
    public void setStoredInt(int value) {
        ResponseLogin responseLogin = getUserData();
        if (responseLogin != null) {
            // Stored as text under the key getStoredIntValue reads, so setStoredInt(3) stores "3"
            // and a later read returns 3; without a login nothing is written.
            store.putValue(CacheKeys.autoplayStateKey(responseLogin.getId()), String.valueOf(value));
        }
    }

    @Override
    public void updateUser(boolean isProfileEnabled) {
        ResponseLogin responseLogin = getUserData();

        if (responseLogin != null) {
            String sessionId = responseLogin.getSessionId();
            String appVersion = ContextUtils.getAppVersionCode(context);
            String appLanguage = ContextUtils.getAppLanguage(context);
            // The profile update goes out as a URL carrying the session id, the flag, the app
            // version code and the app language.
            String url = UrlBuilder.updateProfileUrl(sessionId, isProfileEnabled, appVersion, appLanguage);

            if (screen != null) {
                // This object is the action callback, so onActionDone or failureCall ends this
                // progress.
                screen.showProgress(SessionStore.getText("UPDATING"));
            }

            ActionService.performAction(url, this);
        }
    }

    @Override
    public void loadConfig() {
        TaskQueue uiQueue = new TaskQueue();
        TaskRunner appQueue = new TaskRunner();
        ConfigJavaHelper config = KoinJavaComponent.get(ConfigJavaHelper.class);

        // readYdevMode runs in the runner task and posts the value to the screen through uiQueue.
        appQueue.execute(() -> readYdevMode(config, uiQueue));
    }

    @Override
    public void syncData() {
        // The app, device and network snapshots that open a ydev log are gathered and stored off
        // the caller's thread, as DeeplogHelper does it for the whole app.
        com.valtevel.brasarex.utils.DeeplogHelper.initInjection();
    }

    @Override
    public void changeOption(int selectedIndex) {
        ResponseLogin responseLogin = getUserData();

        if (responseLogin != null) {
            String sessionId = responseLogin.getSessionId();
            String appVersion = ContextUtils.getAppVersionCode(context);
            String appLanguage = ContextUtils.getAppLanguage(context);
            // Same URL inputs as updateUser but with the selected index, and no progress is shown;
            // the response arrives in onDtoLoaded.
            String url = UrlBuilder.changeOptionUrl(sessionId, selectedIndex, appVersion, appLanguage);

            DtoCall.fetch(url, this);
        }
    }

    @Override
    public void setCurrentUser(String userId) {
        // A single key, not one per login, holds the current user id.
        store.putValue(CacheKeys.userKey(), userId);
    }

    @Override
    public void saveToken(String token) {
        store.putValue(CacheKeys.tokenKey(""), token);
    }

    @Override
    public void setFingerprintEnabled(boolean enabled) {
        ResponseLogin responseLogin = getUserData();

        if (responseLogin != null) {
            AppPreferences.putBoolean("USE_FINGERPRINT_" + responseLogin.getId(), enabled);
        }
    }

    // Falls back to 1 when there is no user or the stored value is not a number
    @Override
    public int getStoredIntValue() {
        ResponseLogin responseLogin = getUserData();
        String dbResponse = "1";

        if (responseLogin != null) {
            dbResponse = store.getValue(CacheKeys.autoplayStateKey(responseLogin.getId()));
        }

        int response;
        try {
            // parseInt also throws NumberFormatException on null, and the broad catch turns that
            // into the same fallback.
            response = Integer.parseInt(dbResponse);
        } catch (Exception ignored) {
            response = 1;
        }

        return response;
    }

    @Override
    public void showAlert(String preferences, String url) {
        // The preferences string is saved before the translation sync starts; the url argument is
        // shown as a toast only when syncIfNeeded runs the callback, which needs an attached
        // screen.
        SessionStore.saveToken(preferences);
        TranslationSync translationSync = new TranslationSync(context.getApplicationContext());
        translationSync.syncIfNeeded(() -> {
            showToast(url);
        }, true, preferences);
    }

    @Override
    public void attachView(SettingsScreen screen) {
        // The only place screen is set; no method clears it.
        this.screen = screen;
    }

    @Override
    public void clearSession() {
        store.getPersonalGroups();
    }
}
