/*
 * Declares the UI calls SettingsPresenter makes on the settings screen, among them progress and
 * loading control, toasts, exception display, and getActivity, which the presenter hands to
 * SessionManager for logout.
 */
package settings;

import android.app.Activity;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface SettingsScreen {

	void showLoading();

	void setFingerprintVisible(boolean isVisible);

	void showProgress(String text);

	void setChatVisible(boolean isVisible);

	void setSwitchEnabled(boolean enabled);

	void showUserData(ResponseLogin responseLogin);

	void showProfile(ResponseLogin responseLogin);

	Boolean getShowDebugViews();

	void setCounter(int counter);

	void finishLoading();

	Activity getActivity();

	ResponseLogin getUserData();

	void showException(HappyException ex);

	void hideProgress();

	void navigateBack();

	void navigateHome();

	void showTitle(String title);

	void clearFields();

	void showToastMessage(String preferences);

	void refreshView();

	/**
	 * SettingsPresenter sends both the ydev mode and the log-send outcome through this flag: true
	 * after a failed send, false after a successful one.
	 */
	void setLoadingFlag(boolean isDebugMode);

	void onSaveSuccess();

	void setProgress(int totalProgress);

	void showEmptyState();

	void showRetry();

	void hideKeyboard();

	void restartActivity();

}
