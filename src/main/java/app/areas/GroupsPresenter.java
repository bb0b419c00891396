/*
 * Contract that both the groups view and its interactor call into. The view reports lifecycle and
 * user input, such as start, loadArguments, searches, reloads, menu picks, leaving and joining.
 * The interactor hands back loaded groups, areas and rooms, cache updates, errors and changes in
 * loading state.
 */
package app.areas;

import android.os.Bundle;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import com.melnenix.library.fabmenu.model.ActionItem;

public interface GroupsPresenter {
    /**
     * GroupsFragment passes isSearch true only from the keyboard search action, and false for
     * typed changes and cleared input.
     */
    void searchGroups(String query, boolean isSearch);

    void addCoworkerToGroup(Coworker coworker);

    void addGroup(CompanyArea selectedArea);

    void setGroupList(ArrayList<CompanyArea> groupList);

    /**
     * GroupsFragment passes its reloadOnResume flag here on each resume, or false for a posted
     * reload.
     */
    void reloadGroups(boolean hasToUpdate);

    void showMeetingRoom(MeetingRoom meetingRoom);

    void showGroups(ResponsePersonalGroups groups);

    void onLoadFailed(HappyException e);

    void clearSearchInput();

    void onAreaUpdated(CompanyArea companyArea);

    void onGroupCreated(CompanyArea companyArea);

    void leaveGroup(CompanyArea companyArea);

    void loadArguments(Bundle arguments);

    void showLoadingMessage(String message);

    void onCancelDialog();

    void onRequestSucceeded();

    void onMenuOptionSelected(ActionItem actionItem);

    void refreshGroups();

    void onCacheUpdated();

    boolean isSearchEmpty(String query);

    void start();

    void errorService(HappyException e);

    void finishLoading();

    void joinGroup(CompanyArea companyArea, boolean fromNotification);

    String getUserId();
}
