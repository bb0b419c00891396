/*
 * Shows an area's coworkers in a vertical list with a search box, a compare button and a floating
 * options button. User actions go to a presenter that is built in onCreateView from this fragment
 * and its arguments. The presenter drives the screen back through the CoworkersView callbacks: it
 * toggles the compare button, shows option dialogs and the FAB menu, shows messages, and asks the
 * fragment to open other activities. Activities started through activityLauncher report back to
 * onAddMembersResult, which hands any returned members to the presenter.
 */
package app.coworkers;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnenix.library.fabmenu.view.FABRevealMenu;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.ui.invite_user.InviteUserActivity;
import com.valtevel.brasarex.ui.personal_groups.create_group.add_member.CreateGroupAddMembersActivity;
import com.valtevel.brasarex.ui.profile.ProfileActivity;
import com.valtevel.brasarex.ui.reports.detail_ticket.action_compare.CompareVacationsActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.ActivityLauncher;
import app.base.BaseActivity;
import app.base.BaseFragment;

import app.dialogs.DialogHelper;

import app.binding.FragmentCoworkersViewBinding;

import java.util.ArrayList;
import java.util.List;

import com.melnenix.library.fabmenu.enums.MenuDirection;
import com.melnenix.library.fabmenu.model.ActionItem;

public class AreaCoworkersFragment extends BaseFragment implements CoworkersView {

    private CoworkersPresenterView presenter;
    private FragmentCoworkersViewBinding binding;
    /**
     * Registered when the fragment is constructed. launchIntent, openInviteUser and
     * openCreateGroup all start activities through it, and the last two route results to
     * onAddMembersResult.
     */
    private final ActivityLauncher activityLauncher = ActivityLauncher.register(this);

    public AreaCoworkersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentCoworkersViewBinding.inflate(inflater, container, false);
        RelativeLayout view = binding.getRootView();

        CommonUtils.tintEditText(binding.searchCoworker);

        binding.buttonAdd.setText(SessionStore.getText("ADD_COWORKER"));
        binding.buttonAdd.setColorButton(CommonUtils.accentColor);
        binding.recView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Created before any listener is attached, because every listener below calls into the
        // presenter.
        presenter = new ProfileUiState(this, getArguments());

        // The keyboard search action and the clear listener search with the second argument true,
        // while typing passes false.
        binding.searchCoworker.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        binding.searchCoworker.setListener(() -> onSearchCleared());

        binding.searchCoworker.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing searches only when the box is emptied or holds at least three characters.
                // For example, "ab" does nothing, "abc" calls search("abc", false), and deleting
                // everything calls search("", false).
                if (s.toString().length() == 0) {
                    presenter.search("", false);
                } else if (s.toString().length() >= 3) {
                    presenter.search(s.toString(), false);
                }
            }
        });

        binding.showComparative.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.showComparative.setOnClickListener(v -> onCompareButtonClick(v));

        binding.coworkersOptions.setBackgroundTintList(ColorStateList.valueOf(CommonUtils.accentColor));

        return view;
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String search = v.getText().toString();
            presenter.search(search, true);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the search.
        return false;
    }

    private void onSearchCleared() {
        presenter.search("", true);
    }

    private void onCompareButtonClick(View v) {
        openCompareVacations();
    }

    @Override
    public void resetButton() {
        binding.coworkersOptions.hide();
    }

    @Override
    public void bindSelectedMember(ActionItem member) {
        binding.coworkersOptions.show();
        // Each call replaces the options button's previous click listener, so only the most
        // recently bound member is removed on tap.
        binding.coworkersOptions.setOnClickListener(v -> onMemberClicked(member, v));
    }

    private void onMemberClicked(ActionItem member, View v) {
        // Passes the ActionItem's id to removeMember.
        presenter.removeMember(member.getId());
    }

    @Override
    public View getAnchorView() {
        return binding.empty;
    }

    @Override
    public void showCoworkerOptions(Coworker coworker, List options) {
        // The dialog reports the chosen item back to onContactSelected, together with the coworker
        // it was opened for.
        DialogHelper.showCoworkerActionDialog((BaseActivity) getActivity(), coworker.getCompleteName(), options, (item, dialogView) -> onContactSelected(coworker, item, dialogView));
    }

    @Override
    public void launchIntent(Intent intent) {
        activityLauncher.launch(intent, null);
    }

    private void onContactSelected(Coworker coworker, Object item, androidx.appcompat.app.AlertDialog dialogView) {
        // Only String selections reach the presenter. Any other item type is ignored.
        if (item instanceof String) {
            presenter.inviteCoworker((String) item, coworker);
        }
    }

    /**
     * Stores the area under the "area" key. These arguments reach the presenter when onCreateView
     * builds it.
     */
    public static AreaCoworkersFragment newInstance(CompanyArea item) {
        AreaCoworkersFragment fragment = new AreaCoworkersFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("area", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected void openCompareVacations() {
        Intent intent = new Intent(getActivity(), CompareVacationsActivity.class);
        intent.putExtra("color", CommonUtils.accentColor);
        // Passes the area id and name plus the current search text, so the comparison screen
        // starts with the same filter.
        intent.putExtra("area_id", presenter.getArea().getId());
        intent.putExtra("area_name", presenter.getArea().getName());
        intent.putExtra("text_search", binding.searchCoworker.getText().toString());

        // Starts directly rather than through activityLauncher, so no result comes back. The
        // override applies the slide-up and fade-out animations to this transition.
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.fade_out);
    }


    @Override
    public void setProgressVisible(boolean state) {
        // Despite the name, this only shows or hides the compare button.
        if (state) {
            binding.showComparative.setVisibility(View.VISIBLE);
        } else {
            binding.showComparative.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(String message) {
        showInfoMessage(message);
    }

    @Override
    public void showMessage(String message) {
        setMessage(message);
        showMessage();
    }

    @Override
    public void onSearchChanged(String showFollows) {
        // Shows the given text the same way as showMessage.
        setMessage(showFollows);
        showMessage();
    }


    @Override
    public RecyclerView getRecyclerView() {
        return binding.recView;
    }

    @Override
    public void openInviteUser() {
        Intent intent = new Intent(getContext(), InviteUserActivity.class);
        intent.putExtra("area_id", presenter.getArea().getId());
        // The invite screen's result is handled by onAddMembersResult.
        activityLauncher.launch(intent, result -> onAddMembersResult((androidx.activity.result.ActivityResult) result));
    }

    private void onAddMembersResult(androidx.activity.result.ActivityResult result) {
        // A "members" extra is passed to the presenter whatever the result code. Without it,
        // RESULT_OK only hides loading, and a cancel with no data does nothing.
        if (result.getData() != null && result.getData().hasExtra("members")) {
            ArrayList members = (ArrayList) result.getData().getSerializableExtra("members");
            presenter.showCoworkers(members);
        } else if (result.getResultCode() == Activity.RESULT_OK) {
            presenter.hideLoading();
        }
    }

    @Override
    public void errorService(HappyException exception) {
        // Errors are handled only while attached, since getActivity returns null once the fragment
        // is detached.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleError(exception);
        }
    }


    @Override
    public void finishLoading() {
        stopLoading();
    }

    @Override
    public void openProfile(Coworker coworker) {
        // The profile opens only when the presenter allows it. Otherwise the tap is ignored.
        if (presenter.isAllowedToView()) {
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            intent.putExtra("coworker", coworker);
            startActivity(intent);
        }
    }

    @Override
    public void showFabMenu(ArrayList items) {
        binding.coworkersOptions.show();
        FABRevealMenu fabMenu = binding.fabMenu;
        fabMenu.setMenuItems(items);
        // The menu opens from the options button, which is shown first so the anchor is visible.
        fabMenu.bindAnchorView(binding.coworkersOptions);

        // The selected position indexes into the same items list handed to setMenuItems.
        fabMenu.setOnFABMenuSelectedListener((view, position) -> onMemberSelected(items, view, position));

        fabMenu.setMenuDirection(MenuDirection.UP);
        fabMenu.setTitleVisible(true);
        fabMenu.setShowOverlay(true);
        fabMenu.setOverlayBackground(R.color.white_100);
        fabMenu.setMenuBackground(R.color.black_100);
    }

    private void onMemberSelected(ArrayList items, View view, int position) {
        ActionItem item = (ActionItem) items.get(position);
        // Removes the member by the selected ActionItem's id, as the single-member button does.
        presenter.removeMember(item.getId());
    }

    @Override
    public void openCreateGroup() {
        Intent intent = new Intent(getContext(), CreateGroupAddMembersActivity.class);
        Bundle bundle = new Bundle();
        // The group screen gets the area id and its privacy flag, and its result is handled by
        // onAddMembersResult.
        bundle.putString("area_id", presenter.getArea().getId());
        bundle.putBoolean("is_private", presenter.getArea().isPrivate());
        intent.putExtras(bundle);
        activityLauncher.launch(intent, result -> onAddMembersResult((androidx.activity.result.ActivityResult) result));
    }
}
