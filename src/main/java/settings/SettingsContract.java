/*
 * Declares what the settings screen needs from its presenter: per-user flags and stored values for
 * the current login, language choices, debug, notification and fingerprint settings, log sending,
 * profile updates and logout. attachView supplies the SettingsScreen that results are reported to.
 */
package settings;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;

import java.util.ArrayList;

public interface SettingsContract {
	boolean isFingerprintEnabled();

	void updateNotifications(boolean isProfileEnabled);

	ResponseProfile getProfile();

	void setDebugMode(boolean ydevMode);

	/**
	 * Returns the nested ChoiceOptions type of SettingsPresenter2, which holds display names and
	 * keys as two arrays matched by index.
	 */
	SettingsPresenter2.ChoiceOptions getLanguageOptions();

	ResponseLogin getUserData();

	String getLanguageName(String key);

	void sendYdevLogs2();

	ArrayList getRecentLanguages();

	String getLanguage();

	void clearYdevLogs2();

	void saveLogin(ResponseLogin responseLogin);

	String getStoredClientCode();

	String getStoredValueForUser();

	void setStoredInt(int valueInt);

	void updateUser(boolean isProfileEnabled);

	void loadConfig();

	void syncData();

	void changeOption(int selectedIndex);

	void saveToken(String preferences);

	/** Makes this stored account the current one. */
	void setCurrentUser(String userId);

	void setFingerprintEnabled(boolean isFingerprintEnabled);

	int getStoredIntValue();

	void showAlert(String preferences, String url);

	void attachView(SettingsScreen settingsScreen);

	Boolean getShowDebugViews2();

	void clearSession();

	boolean isTermsAccepted();

	boolean isChatEnabled2();
}
