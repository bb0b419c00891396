/*
 * Android fragment that shows the user's group list and acts as the view side of a presenter pair.
 * onCreateView builds the binding, creates the presenter, passes it the fragment arguments and
 * starts it. From then on the presenter drives the screen through the GroupsView methods: adapter,
 * layout manager, search box, floating button and menu, and the loading and empty states. Search
 * text, menu picks and dialog answers are sent back to the presenter. Other screens are launched
 * through one ActivityLauncher, and their results go to private handlers that update the presenter
 * and the reloadOnResume flag, which onResume passes to reloadGroups.
 */
package app.areas;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.ui.personal_groups.create_group.add_member.CreateGroupAddMembersActivity;
import com.valtevel.brasarex.ui.personal_groups.join_group.JoinGroupActivity;
import com.valtevel.brasarex.ui.personal_groups.selector_meeting_room.SelectorMeetingRoomActivity;
import com.valtevel.brasarex.ui.wall.meetting_room.room.RoomChatActivity;
import com.valtevel.brasarex.ui.wall.wall.WallActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.ActivityLauncher;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.binding.FragmentGroupsBinding;
import app.coworkers2.User;
import app.dialogs.DialogHelper;
import coworker2.CoworkerFetcher;
import coworkers.routes.ScreenCreateCoworkerChat;
import area.AreaAdapter;
import emptystate.EmptyAction;
import app.connectivity.ConnectivityMonitor;
import app.connectivity.ConnectivityListener;
import androidx.activity.result.ActivityResult;
import com.melnenix.library.fabmenu.enums.MenuDirection;
import com.melnenix.library.fabmenu.model.ActionItem;

import java.util.ArrayList;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

/**
 * Also a ConnectivityListener, registered on ConnectivityMonitor only between onStart and onStop.
 */
public class GroupsFragment extends BaseFragment implements GroupsView, ConnectivityListener {

    private GroupsPresenter presenter;
    private FragmentGroupsBinding binding;
    /**
     * Each launch goes through this launcher, and the lambda given with each call picks the
     * private handler that receives that screen's result.
     */
    private final ActivityLauncher resultLauncher = ActivityLauncher.register(this);
    /**
     * Starts true and is passed to reloadGroups on every resume. onWallResult and
     * onGroupJoinResult set it false just before handing a group to the presenter, and only
     * setResetDialog sets it true again.
     */
    boolean reloadOnResume = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding is created before the presenter, so any view method the presenter calls
        // during loadArguments or start finds its views already inflated.
        binding = FragmentGroupsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        presenter = new AreaListPresenterImpl(this);
        presenter.loadArguments(getArguments());
        presenter.start();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is made visible again on each resume because showEmptyState and showEmptyView
        // hide it; the presenter can hide it again during the reload.
        binding.groupsList.setVisibility(View.VISIBLE);
        presenter.reloadGroups(reloadOnResume);
    }

    @Override
    public void onStart() {
        super.onStart();
        ConnectivityMonitor.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ConnectivityMonitor.unregister(this);
    }

    @Override
    public void initSearchEditText() {
        CommonUtils.tintEditText(binding.searchInput);
        // Only the keyboard search action passes isSearch true; typed text changes and the input's
        // own listener search with false.
        binding.searchInput.setOnEditorActionListener(this::onSearchAction);
        binding.searchInput.setListener(() -> presenter.searchGroups("", false));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString();
                presenter.searchGroups(query, false);
            }
        });
    }

    /** Reloads the list on the main thread when the presenter accepts the message. */
    @Override
    public boolean onCodeEntered(String sender, String payload, int code) {
        // The reload is posted instead of run directly, and it uses hasToUpdate false. The method
        // returns false exactly when that reload has been scheduled, and true otherwise.
        if (presenter.isSearchEmpty(payload)) {
            new Handler(Looper.getMainLooper()).post(this::onReloadRequested);
            return false;
        }
        return true;
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            binding.loadingView.setVisibility(View.VISIBLE);
        } else {
            binding.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showList() {
        binding.groupsList.setVisibility(View.VISIBLE);
        // Removes any EmptyView from contentLayout, so the list is not covered by an earlier empty
        // state.
        restoreList();
    }

    public GroupsFragment newInstance(String areaId) {
        GroupsFragment fragment = new GroupsFragment();
        Bundle args = new Bundle();
        // Stored under "area_id" in the fragment arguments, which onCreateView later hands to
        // presenter.loadArguments.
        args.putString("area_id", areaId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindCreateButton() {
        binding.fabButton.setBackgroundTintList(ColorStateList.valueOf(CommonUtils.accentColor));
        binding.fabButton.show();
        // In this mode a tap on the floating button asks the presenter to refresh the groups
        // rather than opening the menu.
        binding.fabButton.setOnClickListener(this::onRefreshClick);
    }

    @Override
    public void setAdapter(AreaAdapter adapter) {
        binding.groupsList.setAdapter(adapter);
    }

    @Override
    public void showMenuItems(ArrayList<ActionItem> menuItems) {
        binding.fabButton.setBackgroundTintList(ColorStateList.valueOf(CommonUtils.accentColor));
        binding.fabButton.show();

        binding.fabMenu.setMenuItems(menuItems);
        binding.fabMenu.bindAnchorView(binding.fabButton);
        // The menu reports only an index, which onMenuItemSelected looks up in this same list, so
        // the menu's item order must match menuItems.
        binding.fabMenu.setOnFABMenuSelectedListener((view, index) -> {
            onMenuItemSelected(menuItems, view, index);
        });
        binding.fabMenu.setMenuDirection(MenuDirection.UP);
        binding.fabMenu.setTitleVisible(true);
        binding.fabMenu.setShowOverlay(true);
        binding.fabMenu.setOverlayBackground(R.color.white_100);
        binding.fabMenu.setMenuBackground(R.color.black_100);
    }

    @Override
    public void initLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.groupsList.setLayoutManager(layoutManager);
    }

    @Override
    public String getSearchText() {
        // getText can be null, so the method returns "" instead of throwing.
        if (binding.searchInput.getText() != null) {
            return binding.searchInput.getText().toString();
        }
        return "";
    }

    @Override
    public boolean hasEmptyView() {
        return findEmptyView() != null;
    }

    @Override
    public void showMessage(String message) {
        // The message is set before the overlay is shown, so the overlay appears with the new
        // text.
        setLoadingMessage(message);
        showLoading();
    }

    @Override
    public void openComposeEntry(String selectedUserId) {
        Intent intent = ComposeEntryActivity.Companion.createIntent(requireContext(), ScreenCreateCoworkerChat.INSTANCE);
        // When the compose screen returns a coworker id, onComposeResult fetches that coworker and
        // adds it to the group through the presenter.
        resultLauncher.launch(intent, activityResult -> onComposeResult((ActivityResult) activityResult));
    }

    @Override
    public void openGroupWall(CompanyArea companyArea, boolean chat) {
        // Nothing is launched while the fragment is not attached, because getActivity would then
        // give no context for the Intent.
        if (isAdded()) {
            Intent intent = new Intent(getActivity(), WallActivity.class);
            intent.putExtra("group", companyArea);
            intent.putExtra("chat", chat);
            resultLauncher.launch(intent, activityResult -> onWallResult((ActivityResult) activityResult));
        }
    }

    @Override
    public void openMeetingRoomSelector() {
        Intent intent = new Intent(getActivity(), SelectorMeetingRoomActivity.class);
        resultLauncher.launch(intent, activityResult -> onRoomChatResult((ActivityResult) activityResult));
    }

    @Override
    public void openCreateGroup() {
        Intent intent = new Intent(getActivity(), CreateGroupAddMembersActivity.class);
        // Group creation shares the join handler, so a created group comes back through
        // presenter.joinGroup in the same way as a joined one.
        resultLauncher.launch(intent, activityResult -> onGroupJoinResult((ActivityResult) activityResult));
    }

    @Override
    public void openJoinGroup() {
        Intent intent = new Intent(getActivity(), JoinGroupActivity.class);
        resultLauncher.launch(intent, activityResult -> onGroupJoinResult((ActivityResult) activityResult));
    }

    @Override
    public void openRoomChat(Bundle args) {
        Intent intent = new Intent(getActivity(), RoomChatActivity.class);
        intent.putExtras(args);
        // Started without the launcher, so this screen's result is never observed;
        // onRoomChatResult also calls this method with the extras it receives.
        startActivity(intent);
    }

    @Override
    public void confirmLeaveGroup(CompanyArea selectedArea) {
        // The host activity is cast to BaseActivity. Accept runs onLeaveConfirmed, which asks the
        // presenter to leave this area, and cancel does nothing.
        DialogHelper.showMessageDialog(
                ((BaseActivity) getActivity()),
                selectedArea.getName(),
                SessionStore.getText("MEETING_ROOM_CONFIRM_LEAVE"),
                selectedArea.getIcon(),
                SessionStore.getText("ACCEPT"),
                SessionStore.getText("CANCEL"),
                CommonUtils.accentColor,
                view -> onLeaveConfirmed(selectedArea, view),
                view -> {
                },
                true
        );
    }

    @Override
    public void confirmNewChat(String userName) {
        // The single listener passed here forwards to presenter.onCancelDialog whatever button
        // value it receives.
        DialogHelper.showConfirmWithCancel(
                (BaseActivity) getActivity(),
                SessionStore.getText("NEW_INDIVIDUAL_CHAT"),
                CommonUtils.replacePlaceholderX(SessionStore.getText("NEW_INDIVIDUAL_CHAT_MSG"), userName),
                SessionStore.getText("ACCEPT"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> onDialogDismissed(dialog, which));
    }

    @Override
    public void showCustomEmpty(ArrayList emptyActions, View.OnClickListener clickListener) {
        if (getContext() != null) {
            EmptyAction customView = new EmptyAction(getContext());
            customView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            customView.setData(emptyActions);
            EmptyView emptyView = findEmptyView();

            // The custom view is shown only when an EmptyView is already in contentLayout, which
            // showEmptyView adds; otherwise the call has no visible effect. The same listener
            // handles clicks on both the text and the custom view.
            if (emptyView != null) {
                emptyView.removeEmptyView();
                emptyView.showView(customView);
                emptyView.setTextListener(clickListener);
                customView.setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public void errorService(HappyException e) {
        // Errors that arrive after the fragment has left its activity are dropped instead of being
        // sent to the host.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleError(e);
        }
    }

    @Override
    public void finishLoading() {
        hideLoading();
    }

    @Override
    public void setResetDialog() {
        // Turns reload-on-resume back on after a result handler switched it off.
        reloadOnResume = true;
    }

    @Override
    public void hideProgress() {
        // Hides the floating button, not a progress indicator.
        binding.fabButton.hide();
    }

    @Override
    public void showEmptyState(SpannableString text, int img, View.OnClickListener listener) {
        binding.groupsList.setVisibility(View.GONE);
        showEmptyView(text, img, listener);
    }

    private void onRefreshClick(View view) {
        presenter.refreshGroups();
    }

    private void onMenuItemSelected(ArrayList<ActionItem> menuItems, View view, int index) {
        presenter.onMenuOptionSelected(menuItems.get(index));
    }

    private void onLeaveConfirmed(CompanyArea company, View view) {
        presenter.leaveGroup(company);
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action triggers a search. Returning false lets the editor go on with
        // its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = v.getText().toString();
            presenter.searchGroups(query, true);
        }
        return false;
    }

    private void onReloadRequested() {
        presenter.reloadGroups(false);
    }

    private void onCoworkerSelected(String selectedUserId) {
        // The coworker is fetched synchronously from the fetcher resolved through Koin. When one
        // is found, its id, name and last name are copied into a new Coworker bean; when none is
        // found, nothing is added.
        CoworkerFetcher coworkerRepository = KoinJavaComponent.get(CoworkerFetcher.class);
        User coworker = coworkerRepository.fetchCoworker(presenter.getUserId(), selectedUserId);
        if (coworker != null) {
            Coworker coworker2 = new Coworker();
            coworker2.setId(coworker.getId());
            coworker2.setName(coworker.getName());
            coworker2.setLastName(coworker.getLastName());
            presenter.addCoworkerToGroup(coworker2);
        }
    }

    private void onDialogDismissed(DialogInterface dialog, int which) {
        presenter.onCancelDialog();
    }

    private EmptyView findEmptyView() {
        // Checks only the direct children of contentLayout and returns the first EmptyView, or
        // null when there is none.
        for (int i = 0; i < binding.contentLayout.getChildCount(); i++) {
            View child = binding.contentLayout.getChildAt(i);
            if (child instanceof EmptyView) {
                return (EmptyView) child;
            }
        }
        return null;
    }

    private void restoreList() {
        EmptyView emptyView = findEmptyView();
        if (emptyView != null) {
            binding.contentLayout.removeView(emptyView);
        }
        binding.groupsList.setVisibility(View.VISIBLE);
    }

    private void onComposeResult(ActivityResult activityResult) {
        ComposeEntryActivity.Companion.handleResult(
                activityResult,
                coworkerId -> onCoworkerSelected(coworkerId)
        );
    }

    private void onWallResult(ActivityResult activityResult) {
        // The search is cleared for every wall result, including cancelled ones and results
        // without data, before the result code is checked.
        clearSearch();
        if (activityResult.getData() != null && activityResult.getData().getExtras() != null) {
            if (activityResult.getResultCode() == 130) {
                // Only result code 130 with extras counts as a created group. The flag makes the
                // next onResume pass false to reloadGroups, and the group is read back from the
                // "group" extra.
                reloadOnResume = false;
                CompanyArea companyArea = (CompanyArea) activityResult.getData().getSerializableExtra("group");
                presenter.onGroupCreated(companyArea);
            }
        }
    }

    private void clearSearch() {
        binding.searchInput.setText("");
        presenter.clearSearchInput();
    }

    private void onGroupJoinResult(ActivityResult activityResult) {
        // Needs RESULT_OK together with non-null data and extras. The "group" extra is then handed
        // to joinGroup with fromNotification false.
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null && activityResult.getData().getExtras() != null) {
            CompanyArea companyArea = (CompanyArea) activityResult.getData().getExtras().getSerializable("group");
            reloadOnResume = false;
            presenter.joinGroup(companyArea, false);
        }
    }

    private void onRoomChatResult(ActivityResult activityResult) {
        // On code 156 with data, the returned extras are passed straight on to open the room chat
        // screen.
        if (activityResult.getResultCode() == 156 && activityResult.getData() != null) {
            openRoomChat(activityResult.getData().getExtras());
        }
    }

    private void showEmptyView(SpannableString text, int img, View.OnClickListener listener) {
        if (getActivity() != null) {
            EmptyView view = findEmptyView();
            // An existing EmptyView is reused; a new one is inserted at index 0 so it comes before
            // the other children of contentLayout.
            if (view == null) {
                view = new EmptyView(getActivity());
                binding.contentLayout.addView(view, 0);
            }
            view.setTextListener(listener);
            view.showMessage(text, img);
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            binding.groupsList.setVisibility(View.GONE);
        }
    }
}
