/*
 * Declares the display operations an account screen offers on top of BaseView: dialogs, error and
 * status messages, list and option rendering, enabling or showing single controls, progress, and
 * leaving through startActivityForIntent or finishScreen. Every method returns void, so the screen
 * reports nothing back through this interface.
 */
package settings;

import android.content.Intent;
import android.view.View;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.base.BaseView;

public interface AccountView extends BaseView {
	/**
	 * Receives the whole ResponseLogin with the text and the super-user flag, so the dialog can
	 * read any login field it needs.
	 */
	void showAccountDialog(
			String message,
			String action,
			boolean isSuperUser,
			ResponseLogin wish
	);

	void setFlagVisible(boolean isIcon);

	void setSaveEnabled(boolean receivingNewWishes);

	void setEnabledState(boolean isVisible);

	void showStatus(boolean statusOk, String message);

	void showEmptyList();

	void onRefresh();

	void showErrorMessage(String message);

	void setDeleteEnabled(boolean isAdmin);

	void startActivityForIntent(Intent intent);

	void setBannerVisible(boolean isVisible);

	/**
	 * The caller supplies the listener with the label, so click handling stays on the caller's
	 * side.
	 */
	void showActionButton(String label, View.OnClickListener listener);

	void setPinEnabled(boolean isEnabled);

	void showConfirmation(boolean cancelable, boolean pickable, boolean multiPick, String countText);

	void setButtonsEnabled(boolean button, boolean isVisible);

	void showOptions(String[] wish);

	void showPhone(String phoneNumber);

	/**
	 * The list is a raw ArrayList, so its element type goes unchecked and caller and implementer
	 * must agree on it.
	 */
	void showItems(int filterType, ArrayList wishes, boolean sortDescending);

	void finishScreen();

	void setLanguageEnabled(boolean countUp);

	void setDebugEnabled(boolean isDebug);

	void setLoadingVisible(boolean visible);

	void setEditable(boolean isVisible);

	void setVisibleFlag(boolean isFinished);

	void setNotificationsEnabled(boolean enabled);

	void setSwitchState(boolean isTerminating);

	void setVisibilityFlags(boolean entry, boolean isScanning);

	void hideContent();

	void showTitleText(String titleText);

	void showSubtitle(String subtitleText);

	void showFailure(HappyException ex);

	void reloadData();

	void setTermsChecked(boolean checked);

	void showProgress(String message);

	void showErrorDialog(String title, String message);

	void setAccountsVisible(boolean visible);

	/** Clears the listed accounts before they are listed again. */
	void refreshView();

	void showStaticOptions();
}
