package addmembers;

import android.os.Bundle;

import app.coworkers.CoworkerListController;
import app.coworkers.CoworkerListener;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.dto.response.ResponseCoworkers;
import com.valtevel.brasarex.dto.response.ResponseLogin;

/**
 * Searches the company's coworkers into the picker's list; a tapped coworker joins the chosen
 * members. A guest is not added to a public area: the view warns instead. Continue returns the
 * members to an existing area, or opens the new group's detail.
 */
public class CreateGroupAddMembersPresenterImpl implements CreateGroupAddMembersPresenter, CoworkerListener {
    private final CreateGroupAddMembersView view;
    private CoworkerListController coworkerList;
    private String areaId;
    private boolean isPrivate;

    public CreateGroupAddMembersPresenterImpl(CreateGroupAddMembersView view) {
        this.view = view;
    }

    @Override
    public void readExtras(Bundle extras) {
        if (extras != null) {
            areaId = extras.getString("area_id");
            isPrivate = extras.getBoolean("is_private", false);
        }
    }

    @Override
    public void start() {
        view.showDefaultState();
        view.setupRecyclerView();
        view.setupSearch();
        view.setupMembersListener();
        ResponseLogin user = ResponseLogin.getInstance(view.getContext());
        if (user != null) {
            coworkerList = new CoworkerListController(view.getActivity(), view.getRecyclerView(), user, 3);
            coworkerList.initCoworkers(view.getContainerView(), this, "", false, "add_members", false);
        }
    }

    @Override
    public void resume() {
        if (view.getMembers().isEmpty()) {
            view.clearSelection();
        } else {
            view.showContinueButton();
        }
    }

    @Override
    public void searchCoworkers(String text) {
        if (coworkerList != null) {
            coworkerList.searchCoworkers(text, true);
        }
    }

    @Override
    public void onSearchTextChanged(String text) {
        if (coworkerList != null) {
            coworkerList.searchCoworkers(text, false);
        }
    }

    @Override
    public boolean isAddMode() {
        return areaId != null;
    }

    @Override
    public void onContinue() {
        if (isAddMode()) {
            view.returnMembers();
        } else {
            view.openCreateGroupDetail();
        }
    }

    @Override
    public void onCoworkerClicked(Coworker coworker) {
        if (isAddMode() && !isPrivate && coworker.isGuest()) {
            view.showPublicGroupWarning();
            return;
        }
        view.addCoworker(coworker);
        view.showContinueButton();
    }

    @Override
    public void onUserSelected(UserInfo selectedUser) {
    }

    @Override
    public void onCoworkersReceived(ResponseCoworkers response) {
    }
}
