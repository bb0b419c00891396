/*
 * Shows the user's profile information as an expandable list and turns the presenter's requests
 * into dialogs, buttons and empty-state messages. onCreate builds the view binding, creates
 * ProfileOptionsPresenter with this view and the launching intent, and hides both floating
 * buttons. It then starts the presenter at once, or only after the shared-element enter transition
 * ends when the intent has a "start_animated" extra. The presenter drives the screen through the
 * UserInfoListView methods, and each dialog result goes back to it through one of the private
 * callbacks. onResume recolours the collapsing toolbar every time, and both exit paths call
 * resetToolbar before the activity finishes.
 */
package com.valtevel.brasarex.ui.profile.detail_option.detail_information;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import userinfo.ProfileOptionsPresenter;
import app.userinfo.ProfileOptionsView;
import app.userinfo.UserInfoExpandableAdapter;
import app.userinfo.UserInfoListView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.BaseData;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.utils.AppConstants;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import dialogs.DatePickerHelper;
import app.dialogs.DialogHelper;

import binding.ProfileOptionInfoBinding;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

public class ProfileOptionInfoActivity extends BaseActivity implements UserInfoListView {

    /**
     * Created in onCreate. Every click and dialog result is forwarded to it.
     */
    private ProfileOptionsView presenter;

    /**
     * Set in onCreate before any other method touches a view. Every view access goes through it.
     */
    private ProfileOptionInfoBinding binding44;

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns the application context, not the activity. Dialogs and themed views here are built
     * with this or getActivity() instead.
     */
    @Override
    public Context getContext() {
        return this.getApplicationContext();
    }

    /**
     * The int is handed to ColorStateList.valueOf, so it is used as a colour value for both
     * floating buttons' tint, not shown as a number.
     */
    @Override
    public void showCounter(int count) {
        binding44.addButton.setBackgroundTintList(ColorStateList.valueOf(count));
        binding44.refreshButton.setBackgroundTintList(ColorStateList.valueOf(count));
    }

    /**
     * Reverses showMessage: the EmptyView is removed from the container and the list is made
     * visible again.
     */
    @Override
    public void hideList() {
        removeEmptyView(binding44.container);
        binding44.list.setVisibility(View.VISIBLE);
    }

    /**
     * Called from every onResume. It tints the back arrow white, sets white title colours and
     * primary-colour scrims, and takes the title from the "INFORMATION" text key. The header
     * gradient is painted only when an action bar exists.
     */
    public void updateToolbarColors() {
        int color = getResources().getColor(R.color.profile_data_p);
        int color2 = getResources().getColor(R.color.profile_data_s);
        ActionBar supportAB = getSupportActionBar();

        if (supportAB != null) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.core_presentation_designsystem_back , null);
            if (drawable != null) {
                drawable.setColorFilter(ContextCompat.getColor(this,  R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                supportAB.setHomeAsUpIndicator(drawable);
            }

            supportAB.setDisplayShowHomeEnabled(true);
            supportAB.setDisplayHomeAsUpEnabled(true);

            // The cast requires headerBackground's background to be a GradientDrawable; any other
            // drawable type throws ClassCastException here.
            GradientDrawable gradient = (GradientDrawable) binding44.headerBackground.getBackground();
            // BL_TR runs the gradient from bottom-left (profile_data_p) to top-right
            // (profile_data_s).
            gradient.setOrientation(GradientDrawable.Orientation.BL_TR);
            int[] colorsLayout = new int[2];
            colorsLayout[0] = color;
            colorsLayout[1] = color2;
            gradient.setColors(colorsLayout);
        }

        binding44.collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this,  R.color.white_100));
        binding44.collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this,  R.color.white_100));
        binding44.collapsingToolbar.setStatusBarScrimColor(color);
        binding44.collapsingToolbar.setContentScrimColor(color);
        binding44.collapsingToolbar.setTitle(SessionStore.getText("INFORMATION"));
        setupToolbar(binding44.toolbar);
    }

    /**
     * Undoes updateToolbarColors before the activity leaves. The arrow takes
     * CommonUtils.accentColor, both scrims become transparent, and the toolbar and list are
     * hidden.
     */
    private void resetToolbar() {
        ActionBar supportAB = getSupportActionBar();

        if (supportAB != null) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.core_presentation_designsystem_back , null);
            if (drawable != null) {
                drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                supportAB.setHomeAsUpIndicator(drawable);
            }
        }

        binding44.collapsingToolbar.setStatusBarScrimColor(ContextCompat.getColor(getContext(),  R.color.transparent));
        binding44.collapsingToolbar.setContentScrimColor(ContextCompat.getColor(getContext(),  R.color.transparent));
        binding44.toolbar.setVisibility(View.GONE);
        binding44.list.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        resetToolbar();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires requestFeature before setContentView; calling it afterwards throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        binding44 = ProfileOptionInfoBinding.inflate(getLayoutInflater());
        setContentView(binding44.getRoot());

        setSupportActionBar(binding44.toolbar);

        // The presenter receives the intent itself and reads whatever extras it needs from it.
        presenter = new ProfileOptionsPresenter(this, getIntent());
        // Both buttons start hidden. They appear only through setRefreshing(true) for refresh and
        // setLoading(true) for add.
        binding44.refreshButton.hide();
        binding44.refreshButton.setOnClickListener(this::onRefreshClick);
        binding44.addButton.hide();
        binding44.addButton.setOnClickListener(this::onAddActionClick);

        if (getIntent().hasExtra("start_animated")) {
            Transition enterTransition = getWindow().getSharedElementEnterTransition();

            // The presenter starts only once the shared element transition has ended
            enterTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // Posting to the main looper runs initPresenter after this transition callback
                    // has returned. Removing the listener keeps a later transition on the same
                    // window from starting the presenter a second time.
                    new Handler(Looper.getMainLooper()).postDelayed(this::startPresenter, 1);
                    enterTransition.removeListener(this);
                }

                private void startPresenter() {
                    presenter.initPresenter();
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }
            });
        } else {
            presenter.initPresenter();
        }

        // Returning true consumes group taps, so the user cannot collapse or expand groups; only
        // showPosition expands them.
        binding44.list.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        // The adapter's child at the tapped position is cast to UserInfo, so the adapter must hold
        // UserInfo children.
        binding44.list.setOnChildClickListener(this::onChildItemClick);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow follows the same path as back: reset the toolbar, then
        // supportFinishAfterTransition so any shared-element return transition can run.
        if (item.getItemId() == android.R.id.home) {
            resetToolbar();
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateToolbarColors();
    }

    /**
     * which is the index of the row tapped in the list opened by showGroups.
     */
    private void onOptionSelected(DialogInterface dialog, int which) {
        presenter.showCount(which);
    }

    /**
     * The refresh button's only action is presenter.hideProgress.
     */
    private void onRefreshClick(View view) {
        presenter.hideProgress();
    }

    private void onAddActionClick(View view) {
        presenter.addActionButton();
    }

    private void onListItemSelected(ArrayList<BaseData> optionsList, UserInfo parent,
                                    DialogInterface dialog, int which) {
        // which indexes optionsList, so optionsList must be in the same order as the options array
        // passed to showOptions.
        BaseData data = optionsList.get(which);
        presenter.showData(data, parent);
    }

    private boolean onChildItemClick(ExpandableListView parent, View v, int groupPosition,
                                     int childPosition, long id) {
        presenter.showUserInfo((UserInfo) parent.getExpandableListAdapter().getChild(groupPosition, childPosition));
        // Returning false leaves the click unmarked as handled.
        return false;
    }

    @Override
    public void setRefreshing(boolean refresh) {
        if (refresh) {
            binding44.refreshButton.show();
        } else {
            binding44.refreshButton.hide();
        }
    }

    /**
     * Builds the date string sent to presenter.showUserInfoCode. month + 1 turns the picker's
     * zero-based month into a calendar month: for example, picker month 2 becomes 3 before
     * padding.
     */
    private void onDateSet(UserInfo dataItem, DatePicker datePicker,
                           int year, int month, int day) {

        // Type 11 is stored without a year
        String code = "";
        if (dataItem.getType() == 11) {
            code += CommonUtils.padTwoDigits(month + 1) + "-" +
                    CommonUtils.padTwoDigits(day);
        } else {
            code += year + "-" +
                    CommonUtils.padTwoDigits(month + 1) + "-" +
                    CommonUtils.padTwoDigits(day);
        }

        presenter.showUserInfoCode(dataItem, code);
    }

    /**
     * The label is ignored; only the value is sent. onMultiChoiceValue below does exactly the
     * same.
     */
    private void onSingleChoiceValue(UserInfo userInfo, String value, String label) {
        presenter.showUserInfoCode(userInfo, value);
    }

    private void onMultiChoiceValue(UserInfo userInfo, String value, String label) {
        presenter.showUserInfoCode(userInfo, value);
    }

    private void onVerifyTextEntered(UserInfo parent, Bundle data) {
        // Reads the "text" entry from the pin dialog's Bundle and calls the presenter's
        // showMessage, not this activity's.
        presenter.showMessage(data.getString("text"), parent);
    }

    @Override
    public void onUserInfoSelected(UserInfo userInfo) {
        // The email prompt is the default. It is replaced by the phone prompt only when the item's
        // type equals AppConstants.CODE_1.
        String txtVerify = SessionStore.getText("WRITE_EMAIL_CODE_VERIFICATION");

        if (userInfo.getType() == AppConstants.CODE_1.intValue()) {
            txtVerify = SessionStore.getText("WRITE_PHONE_CODE_VERIFICATION");
        }

        DialogHelper.showPinVerifyDialog(this,
                SessionStore.getText("VERIFY"),
                txtVerify,
                (data) -> onVerifyTextEntered(userInfo, data));
    }

    @Override
    public void showOptions(String[] options, ArrayList<BaseData> optionsList, UserInfo parent) {
        // Each choice goes to onListItemSelected together with the list and parent that produced
        // it.
        DialogHelper.showChoiceDialogSimple(this,
                options,
                (dialog, which) -> onListItemSelected(optionsList, parent, dialog, which));
    }

    @Override
    public void showEditDialog(UserInfo data, int year, int month, int day) {
        // The picker opens at the given year, month and day, and the chosen date comes back
        // through onDateSet for this same item.
        DatePickerHelper.showDatePicker(this,
                (view, y, m, d) -> onDateSet(data, view, y, m, d),
                year,
                month,
                day);
    }

    @Override
    public void showDetail(UserInfo data) {
        String msg = SessionStore.getText("NEW_VALUE");
        // The modify notice is added only when the item is both verifiable and already verified.
        if (data.isVerifiable()) {
            if (data.isVerified()) {
                msg += "\n\n" + SessionStore.getText("INFO_USER_MODIFY_MSG");
            }
        }

        // An empty values list opens a free-value dialog; otherwise a picker over the values
        // opens. Both paths end in presenter.showUserInfoCode.
        if (data.getValues().isEmpty()) {
            DialogHelper.showSocialAccountDialog(this,
                    data.getTitle(),
                    msg,
                    data.getValue(),
                    (value, label) -> onSingleChoiceValue(data, value, label));
        } else {
            DialogHelper.showDefaultContentPicker(this,
                    data.getTitle(),
                    msg,
                    data.getValue(),
                    data.getValues(),
                    (value, label) -> onMultiChoiceValue(data, value, label));
        }
    }

    @Override
    public void showGroups(ArrayList<String> groups) {
        DialogHelper.showChoiceList(this,
                this::onOptionSelected,
                groups.toArray(new String[0]));
    }

    @Override
    public void showPosition(int group) {
        // group is a count, not an index: groups 0 to group - 1 are expanded. For example, 3
        // expands the first three groups, and 0 expands none.
        for (int i = 0; i < group; i++) {
            binding44.list.expandGroup(i);
        }
    }

    @Override
    public void bindAdapter(UserInfoExpandableAdapter adapter) {
        binding44.list.setAdapter(adapter);
    }

    /**
     * Despite its name, this only shows or hides the add button. The loading dialog is handled by
     * showLoading and finishLoading.
     */
    @Override
    public void setLoading(boolean refreshing) {
        if (refreshing) {
            binding44.addButton.show();
        } else {
            binding44.addButton.hide();
        }
    }

    @Override
    public void showMessage(String msg) {
        // Reuses the EmptyView if one is already in the container, so repeated calls never stack
        // views.
        EmptyView view = findEmptyView(binding44.container);

        if (view == null) {
            view = new EmptyView(getActivity());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(param);
            // Inserting at index 1 needs the container to hold at least one child already; a
            // larger index than the child count throws.
            binding44.container.addView(view, 1);
        }

        view.showText(msg, R.drawable.wow_icon_empty_state_profile);
        binding44.list.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(String msg) {
        setLoadingMessage(msg);
        showLoadingDialog();
    }

    @Override
    public void showEmpty() {
        // Only records RESULT_OK for the caller; no view changes.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void errorService(HappyException ex) {
        // Errors are handled by BaseActivity.handleError.
        handleError(ex);
    }
}
