/*
 * Screen operations the groups presenter calls on its view. They set up the list, search box and
 * floating button, switch between the list, loading, message and empty states, open dialogs and
 * other screens, and report service errors.
 */
package app.areas;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.base.BaseView;

import area.AreaAdapter;

import com.melnenix.library.fabmenu.model.ActionItem;

public interface GroupsView extends BaseView {

    void confirmNewChat(String userName);

    void openJoinGroup();

    void openComposeEntry(String coworkerId);

    void openGroupWall(CompanyArea companyArea, boolean isChat);

    void initSearchEditText();

    void openCreateGroup();

    void setAdapter(AreaAdapter adapter);

    void setLoading(boolean isLoading);

    void showMenuItems(ArrayList<ActionItem> menuItems);

    void openMeetingRoomSelector();

    void showList();

    void initLayoutManager();

    void openRoomChat(Bundle args);

    /**
     * GroupsFragment answers true when contentLayout has a direct EmptyView child.
     */
    boolean hasEmptyView();

    void bindCreateButton();

    void hideProgress();

    String getSearchText();

    void confirmLeaveGroup(CompanyArea selectedArea);

    void showCustomEmpty(ArrayList emptyActions, View.OnClickListener listener);

    /**
     * GroupsFragment implements this by switching reload-on-resume back on.
     */
    void setResetDialog();

    void showMessage(String message);

    void showEmptyState(SpannableString text, int img, View.OnClickListener listener);

    void errorService(HappyException e);
}
