/*
 * Android fragment that renders the notifications list and forwards every user action to a
 * NotificationsPresenterImpl it owns. The presenter drives it back through the NotificationsView
 * methods: setting the list adapter, expanding groups, toggling the read-all footer, showing the
 * empty state and launching detail screens. A separate tab-level NotificationsTabView, injected
 * with setGroupAdapter, supplies the grouping mode and featured flag and receives the unread
 * count. Detail screens are launched through activityLauncher, and their results are turned into
 * dialogs by result code.
 */
package notifications;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityOptionsCompat;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.alerts.NotificationsTabView;
import app.base.BaseActivity;
import app.base.BaseFragment;
import compat.ColorHelper;
import databinding.NotificationsBinding;
import databinding.NotificationsFooterBinding;
import app.dialogs.DialogHelper;
import menucreator.ActionMenuCreator;
import androidx.activity.result.ActivityResult;
import swipemenu.ActionMenu;
import swipemenu.ActionMenuItem;

public class NotificationsFragment extends BaseFragment implements NotificationsView {

    private NotificationsBinding binding;
    private NotificationsTabView adapter;
    private NotificationsFooterBinding footerBinding;
    /**
     * One presenter per fragment instance; it is wired to this view in onCreateView.
     */
    private final NotificationsPresenter presenter = new NotificationsPresenterImpl();

    public static NotificationsFragment newInstance(Integer status) {
        NotificationsFragment f = new NotificationsFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable Integer; the presenter reads it back with Bundle.getInt, where
        // a null status yields 0.
        args.putSerializable("status", status);
        f.setArguments(args);
        return f;
    }

    @Override
    public void createFooter() {
        // Without a context the footer is never inflated, and setFooterVisible then only toggles
        // the button.
        if (getContext() != null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                this.footerBinding = NotificationsFooterBinding.inflate(inflater);
            }
        }
    }

    @Override
    public void setFooterVisible(boolean visible) {
        if (visible) {
            binding.readAllButton.setVisibility(View.VISIBLE);
            // The click first opens a confirmation dialog; only its accept callback marks
            // everything read.
            binding.readAllButton.setClickListener(this::onReadAllClicked);
            if (this.footerBinding != null) {
                binding.notificationsList.addFooterView(footerBinding.getRoot());
            }
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            binding.readAllButton.setVisibility(View.INVISIBLE);
            if (footerBinding != null) {
                binding.notificationsList.removeFooterView(footerBinding.getRoot());
            }
        }
    }

    @Override
    public void setupReadAllButton() {
        binding.readAllButton.setColorButton(CommonUtils.accentColor);
        binding.readAllButton.setText(SessionStore.getText("ALERTS_READ_ALL"));
    }

    private void onReadAllClicked(View view) {
        showReadAllDialog();
    }

    private void showReadAllDialog() {
        DialogHelper.showConfirmWithCancel((BaseActivity) getActivity(), "", SessionStore.getText( "READ_ALL_MSG"),
                SessionStore.getText("ACCEPT"), SessionStore.getText("CANCEL"), this::onReadAllConfirmed);
    }

    private void onReadAllConfirmed(DialogInterface MyDialogInterface, int which) {
        // The repository is asked to mark everything read; the refreshed list arrives later
        // through the repository callbacks.
        presenter.readAll();
    }

    @Override
    public void setupListeners() {

        // Both listeners return false; for ExpandableListView a false return means the child click
        // is not reported as handled.
        binding.notificationsList.setOnMenuItemClickListener(this::onMenuItemClick);
        binding.notificationsList.setOnChildClickListener(this::onChildClick);

        // Each child row gets exactly one swipe item, chosen by view type, and groups get none;
        // the presenter acts only when childAction is 0.
        ActionMenuCreator creator = new ActionMenuCreator() {
            @Override
            public void createGroupMenu(ActionMenu menu) {
                // No-op
            }

            @Override
            public void createChildMenu(ActionMenu menu) {
                // View type 1001 gets the "mark unread" action, any other one "mark read"
                if (menu.getViewType() == 1001) {
                    addMarkUnreadItem(menu);
                } else {
                    addMarkReadItem(menu);
                }
            }
        };
        binding.notificationsList.setMenuCreator(creator);

        binding.swipeRefresh.setColorSchemeColors(CommonUtils.accentColor, CommonUtils.textColor, CommonUtils.outlineColor);
        // A pull-to-refresh starts a new request; finishLoading stops the spinner when the
        // response or an error comes back.
        binding.swipeRefresh.setOnRefreshListener(presenter::refresh);
    }

    private boolean onChildClick(ExpandableListView view, View contextView, int groupPos, int childPos, long id) {
        presenter.onChildClick(groupPos, childPos);
        return false;
    }

    private boolean onMenuItemClick(int groupPos, int childPos, ActionMenu menu, int childAction) {
        presenter.onChildAction(groupPos, childPos, childAction);
        return false;
    }

    /**
     * Creates the swipe menu item "Mark Read"
     */
    private void addMarkReadItem(ActionMenu menu) {
        // Both menu items share the same style (accent background, 90dp width, white title of size
        // 18) and differ only in their text.
        ActionMenuItem openItem = new ActionMenuItem(getActivity());
        openItem.setBackground(new ColorDrawable(CommonUtils.accentColor));
        openItem.setWidth(ContextUtils.dpToPx(90));
        openItem.setTitle(SessionStore.getText("ALERTS_MARK_READ"));
        openItem.setTitleColor(ColorHelper.getColor(menu.getContext(), R.color.white_100));
        openItem.setTitleSize(18);
        menu.addItem(openItem);
    }

    /**
     * Creates the swipe menu item "Mark Unread"
     */
    private void addMarkUnreadItem(ActionMenu menu) {
        ActionMenuItem openItem = new ActionMenuItem(getActivity());
        openItem.setBackground(new ColorDrawable(CommonUtils.accentColor));
        openItem.setWidth(ContextUtils.dpToPx(90));
        openItem.setTitle(SessionStore.getText("ALERTS_MARK_UNREAD"));
        openItem.setTitleColor(ColorHelper.getColor(menu.getContext(), R.color.white_100));
        openItem.setTitleSize(18);
        menu.addItem(openItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.binding = NotificationsBinding.inflate(inflater, container, false);
        final View v = binding.getRoot();

        // Order matters: attachView creates the repository and action helper the other calls use,
        // restoreState sets the status that picks the cache and texts, and initView creates the
        // footer and listeners before loadData may show the list.
        presenter.attachView(this);
        presenter.restoreState(getArguments());
        presenter.initView();
        presenter.loadData();

        return v;
    }

    @Override
    public int getFeaturedFlag() {
        // Returns 0 until setGroupAdapter is called; NotificationGroups keeps the featured section
        // only for flag 1.
        if (adapter != null) {
            return adapter.getFilterStatus();
        }
        return 0;
    }

    @Override
    public int getMode() {
        // Returns 0 until setGroupAdapter is called; NotificationGroups groups by area only for
        // mode 1.
        if (adapter != null) {
            return adapter.getOrder();
        }
        return 0;
    }

    /**
     * Rebuilds the list from the data the presenter already holds, without a request.
     */
    public void reload() {
        presenter.reload();
    }

    /**
     * The tab view is separate from the list's NotificationsAdapter: it supplies mode and filter
     * and receives counts and change notices.
     */
    public void setGroupAdapter(NotificationsTabView adapter) {
        this.adapter = adapter;
    }

    /**
     * Unlike reload, this starts a new request, and the list updates when the response arrives.
     */
    public void refresh() {
        presenter.refresh();
    }

    /** The list has notifications: the empty view, if shown before, makes way for it. */
    @Override
    public void showLoading() {
        removeEmptyView(binding.getRoot());
    }

    @Override
    public void errorService(HappyException error) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleError(error);
        }
    }

    @Override
    public void finishLoading() {
        // Also clears the pull-to-refresh spinner when one is running.
        hideLoading();

        if (binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyState() {

        // The empty view is created once and reused on later empty states, so repeated calls do
        // not stack views.
        EmptyView emptyView = findEmptyView(binding.getRoot());
        if (emptyView == null) {
            emptyView = new EmptyView(getActivity());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            emptyView.setLayoutParams(params);
            // Inserted at index 1, right after the root's first child.
            binding.getRoot().addView(emptyView, 1);
        }

        String status;
        // Status 1 is the unread-only list, so it gets the no-unread text.
        if (presenter.getStatus() == 1) {
            status = SessionStore.getText("ZERO_UNREAD_NOTIFICATIONS");
        } else {
            status = SessionStore.getText("ZERO_NOTIFICATIONS");
        }

        emptyView.showText(status, R.drawable.wow_icon_empty_state_alerts);
    }

    @Override
    public void setTotalCount(int totalCount) {
        if (adapter != null) {
            // The unread count goes to the tab view, not to the list.
            adapter.setUnreadCount(totalCount);
        }
    }

    @Override
    public void setAdapter(NotificationsAdapter adapter) {
        // Called once by the presenter; later data changes go through setSections on the same
        // adapter.
        binding.notificationsList.setAdapter(adapter);
    }

    @Override
    public void notifyDataChanged() {
        // Targets the tab view; the list adapter is refreshed by the presenter through
        // setSections.
        if (adapter != null) {
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void startDetail(Intent intent) {
        // Results come back to handleResult, which shows survey and load dialogs by result code.
        activityLauncher.launch(intent, result -> handleResult((ActivityResult) result));
    }

    @Override
    public void startDetailWithTransition(Intent intent, boolean useTransition) {
        ActivityOptionsCompat options = null;
        // The fade animation is used only when requested and a context is attached, otherwise no
        // options are passed; for these launches only result code 1555 is handled.
        if (useTransition && getContext() != null) {
            options = ActivityOptionsCompat
                    .makeCustomAnimation(getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
        }
        activityLauncher.launchWithOptions(intent, result -> showLoadError((ActivityResult) result), options);
    }

    public void onMessage(String message) {
        android.widget.Toast.makeText(getActivity(), message, android.widget.Toast.LENGTH_SHORT).show();
        dismissLoading();
    }

    @Override
    public void expandGroups(int size) {
        // Expands groups 0 to size-1; the presenter passes the section count, so every section
        // starts expanded.
        for (int i = 0; i < size; i++) {
            binding.notificationsList.expandGroup(i);
        }
    }

    /**
     * Handles the activity result.
     */
    private void handleResult(ActivityResult result) {

        if (result.getResultCode() == 105) { // Survey answered
            String msg_end = "";
            String title_end = "";

            // Texts from the result extras override the defaults, and missing extras or empty
            // strings fall back to the stored texts.
            if (result.getData() != null && result.getData().getExtras() != null) {
                msg_end = result.getData().getExtras().getString("msg_end");
                title_end = result.getData().getExtras().getString("title_end");
            }

            if (TextUtils.isEmpty(msg_end)) {
                msg_end = SessionStore.getText("ANSWERS_SENT");
            }

            if (TextUtils.isEmpty(title_end)) {
                title_end = SessionStore.getText("SURVEY_ANSWERED");
            }

            DialogHelper.showSuccessDialog((BaseActivity) getActivity(), title_end, msg_end,
                    SessionStore.getText("UNDERSTOOD"), CommonUtils.accentColor, null);

        } else if (result.getResultCode() == 108) { //Survey is no longer
            // available
            DialogHelper.showMessage((BaseActivity) getActivity(),
                    SessionStore.getText("TITLE_SURVEY_ALREDY_DONE"),
                    SessionStore.getText("SURVEY_ALREADY_DONE"));
        } else if (result.getResultCode() == 1555) {
            // Code 1555 is also handled in showLoadError, so both launch paths report it.
            DialogHelper.showMessage((BaseActivity) getActivity(), SessionStore.getText("INFO"),
                    SessionStore.getText("INFO_NO_LOAD"));
        }
    }

    private void showLoadError(ActivityResult result) {
        if (result.getResultCode() == 1555) {
            DialogHelper.showMessage((BaseActivity) getActivity(), SessionStore.getText("INFO"),
                    SessionStore.getText("INFO_NO_LOAD"));
        }
    }
}
