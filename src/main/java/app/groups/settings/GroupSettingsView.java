/*
 * Operations the settings screen calls on its presenter, implemented by GroupSettingsPresenter.
 * The getters expose the current group and its title, the update and set methods forward one
 * change each to the interactor, and setGroup takes the changed group and redraws the screen.
 */
package app.groups.settings;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface GroupSettingsView {
    String getTitle();

    void uploadImage(Uri fileUri, String filterType);

    void errorService(HappyException ex);

    void finishLoading();

    Activity getActivity();

    CompanyArea getGroup();

    void openGroupDetail();

    /**
     * A null argument only redraws with the current group.
     */
    void setGroup(CompanyArea category);

    void setPublicFlag(boolean yes);

    void setCategoryRestriction(int categoryType);

    boolean isPersonal();

    void setProfile(ResponseProfile profile);

    String getExitMessage();

    void leaveGroup();

    void setPublishRestriction(boolean yes);

    void scrollToCategory();

    void updateGroupName(String input);

    void startLoading(String title, boolean hasMessage);

    void updateIcon(String icon);

    boolean canEditGroup();

    void showShareMenu(View view);

    void updateDescription(String input);

    void updateHeaderUrl(String url);

    void showPostMenu(View anchor, String postUser, String postPhoto);

    void updatePersonalPermission(boolean yes);
}
