package app.coworkers;

import android.os.Bundle;

import com.melnenix.library.fabmenu.model.ActionItem;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.dto.response.ResponseCoworkers;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import com.valtevel.brasarex.beans.UserInfo;

/**
 * Presenter of an area's coworkers (AreaCoworkersFragment): lists the area's members through
 * CoworkerListController, searches them, follows or invites a coworker through
 * CoworkersPresenterImpl and gives the members menu (invite a new user, add coworkers to the area)
 * to those the server allows.
 */
class ProfileUiState implements CoworkersPresenterView, CoworkerListener {

    private static final int ACTION_INVITE = 0;
    private static final int ACTION_CREATE_GROUP = 1;

    private final CoworkersView view;
    private final CompanyArea area;
    private final ResponseLogin login;
    private final CoworkersPresenter model;
    private final CoworkerListController list;
    /** The members menu's actions by position: an entry's id is its position (the fragment reads items.get(id)). */
    private final ArrayList<Integer> menu = new ArrayList<>();

    ProfileUiState(CoworkersView view, Bundle arguments) {
        this.view = view;
        this.area = (CompanyArea) arguments.getSerializable("area");
        this.login = ResponseLogin.getInstance(view.getContext());
        this.model = new CoworkersPresenterImpl(view.getContext());
        this.model.attachView(this);
        // the directory's rows (mode 0: follow icons; 4 is the invite screen's picking, with its chosen ids)
        this.list = new CoworkerListController(view.getActivity(), view.getRecyclerView(), login, 0);
        // the directory filtered by the area: its answer carries what the server allows (members menu)
        list.initCoworkers(view.getAnchorView(), this, area.getId(), false, "area_" + area.getId(), false);

        view.resetButton();
    }

    @Override
    public void search(String search, boolean now) {
        list.searchCoworkers(search, now);
    }

    @Override
    public void inviteCoworker(Object item, Coworker follow) {
        model.updateCoworkerStatus(String.valueOf(item), follow.getId(), follow);
    }

    @Override
    public void showCoworkers(ArrayList members) {
        list.showCoworkers(members);
    }

    @Override
    public boolean isAllowedToView() {
        return login != null && login.getConfig().isProfileEnabled();
    }

    @Override
    public void showCoworkerDetail(Coworker coworker) {
        // A follow or invite changed this coworker: the list is fetched again.
        list.searchCoworkers("", false);
    }

    /** An item of the members menu: its id is its position, whose action is ACTION_INVITE or ACTION_CREATE_GROUP. */
    @Override
    public void removeMember(int position) {
        int action = menu.get(position);
        if (action == ACTION_INVITE) {
            view.openInviteUser();
        } else if (action == ACTION_CREATE_GROUP) {
            view.openCreateGroup();
        }
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public CompanyArea getArea() {
        return area;
    }

    @Override
    public void hideLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String loading, boolean b) {
        view.showLoading(loading);
    }

    @Override
    public void onUserSelected(UserInfo selectedUser) {
        // Rows of this list open the coworker (onCoworkerClicked); a user row has nothing more.
    }

    @Override
    public void onCoworkerClicked(Coworker coworker) {
        view.openProfile(coworker);
    }

    @Override
    public void onCoworkersReceived(ResponseCoworkers response) {
        view.setProgressVisible(response.isLaborCalendarComparative());
        // The members menu offers what the server allows this user: inviting new users and adding
        // coworkers to the area.
        ArrayList<ActionItem> actions = new ArrayList<>();
        menu.clear();
        if (response.isCanCreateUsers()) {
            menu.add(ACTION_INVITE);
            actions.add(new ActionItem(actions.size(), SessionStore.getText("INVITE_USER"), 0, 0));
        }
        if (response.isCanAddUsers()) {
            menu.add(ACTION_CREATE_GROUP);
            actions.add(new ActionItem(actions.size(), SessionStore.getText("ADD_COWORKER"), 0, 0));
        }
        if (!actions.isEmpty()) {
            view.showFabMenu(actions);
        }
    }
}
