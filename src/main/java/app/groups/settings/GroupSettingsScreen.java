/*
 * Display contract that GroupSettingsPresenter drives: each setter receives a value already
 * derived from the group and user data, and the screen only renders it. getCategoryPresenter gives
 * the presenter the category listener it notifies when a group changes.
 */
package app.groups.settings;

import android.view.View;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.base.BaseView;
import app.home.CategoryListener;

public interface GroupSettingsScreen extends BaseView {

    void setIcon(String icon);

    void showMessage(String message);

    void setProfileEnabled(boolean enabled, String userId, String photo);

    CategoryListener getCategoryPresenter();

    void openGroupDetail(CompanyArea category);

    void setInteractiveEnabled(boolean enabled);

    void setOnlyGroupsMessage(String message);

    void showMenu(View anchorView, String title, final String subtitle, boolean profile,
                  boolean content, boolean notifications);

    void setPersonalVisible(boolean visible);

    void setPersonalOptions(boolean visible);

    void setName(String name, boolean enabled);

    void setCreateRestrictionVisible(boolean enabled);

    void setPrivacyLabel(String label);

    void setHeaderImage(String photo);

    void setDescription(String description, boolean enabled);

    void setPrivacyOptions(boolean publicEnabled, boolean privateEnabled);

    void errorService(HappyException ex);

    void resetAll();

    /**
     * categoryId receives a position in the list given to setCategoryList, not a category id, and
     * categoryEnabled receives the presenter's restricted flag.
     */
    void setChatOptions(boolean privacyEnabled, boolean switchEnabled, int categoryId, boolean categoryEnabled);

    void setCategoryList(ArrayList<AreaItem> categories);

    void setHistoryChat(boolean visible, boolean enabled);

    /**
     * tag receives the description text and title receives the button label.
     */
    void setExitOptions(boolean visible, String tag, String title);
}
