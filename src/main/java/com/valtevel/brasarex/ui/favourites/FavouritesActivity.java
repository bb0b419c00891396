/*
 * Displays the user's favourites as an expandable, searchable list with a swipe menu for removal,
 * acting as the view side of a presenter pair. onCreate builds the layout, creates
 * FavouritesPresenter with this activity and calls start, which calls back into setupSearch and
 * setupList and later setAdapter. From then on the presenter drives loading dialogs, the empty
 * state and navigation. Tapping an item opens a post, document, group wall or survey for a result,
 * and those results either show information dialogs or trigger a reload of the list.
 */
package com.valtevel.brasarex.ui.favourites;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.ui.survey.SurveyActivity;
import com.valtevel.brasarex.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.brasarex.ui.wall.dalraVo.detail_document.DetailDocumentActivity;
import com.valtevel.brasarex.ui.wall.wall.WallActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import compat.ColorHelper;

import binding.ActivityFavouritesBinding;

import app.res.attrs.DrawableLoader;

import androidx.activity.result.ActivityResult;

import favourites.FavouritesAdapter;
import favourites.IFavouritesPresenter;
import favourites.IFavouritesView;

import slidemenu.SlideMenu;
import slidemenu.SlideMenuItem;

import slidemenuview.SlideMenuCreator;

public class FavouritesActivity extends BaseActivity implements IFavouritesView {

    private IFavouritesPresenter presenter;
    private ActivityFavouritesBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFavouritesBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());

        // The presenter's constructor builds its repository from getContext, which here returns
        // the application context.
        presenter = new FavouritesPresenter(this);

        setupToolbar();
        // Must run after binding is set, since start calls setupSearch and setupList, which use
        // the search field and the list.
        presenter.start();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();

        if (ab != null) {
            // The localized FAVOURITES string is wrapped in an HTML font tag so the title is drawn
            // in white.
            ab.setTitle(Html.fromHtml("<font color='" + CommonUtils.getHexColor(this, R.color.white_100) + "'>" + SessionStore.getText("FAVOURITES") + "</font>"));
            Drawable drawable = DrawableLoader.getDrawable(getResources(), 2131231384, null);
            if (drawable != null) {
                drawable.setColorFilter(ColorHelper.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                ab.setHomeAsUpIndicator(drawable);
            }

            // The status bar and the action bar both take the accent colour, while the title and
            // the up icon are white.
            setStatusBarColor(CommonUtils.accentColor);
            ab.setBackgroundDrawable(new ColorDrawable(CommonUtils.accentColor));
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The up indicator is loaded and tinted again on every resume, not only in
            // setupToolbar.
            Drawable drawable = DrawableLoader.getDrawable(getResources(), 2131231384, null);
            if (drawable != null) {
                drawable.setColorFilter(ColorHelper.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                ab.setHomeAsUpIndicator(drawable);
            }
        }
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener) {
        DialogHelper.showConfirmDialog(getActivity(), title, message, SessionStore.getText("ACCEPT"), listener);
    }

    @Override
    public void setAdapter(FavouritesAdapter adapter) {
        binding.list.setAdapter(adapter);
    }

    @Override
    public FavouritesActivity getActivity() {
        return this;
    }

    /**
     * Returns the application context, which the presenter hands to the repository; the activity
     * itself is reached through getActivity.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void errorService(HappyException exception) {
        handleError(exception);
    }

    /**
     * When isEvent is true, is_event is set to 1; otherwise the extra is left out entirely rather
     * than set to 0.
     */
    @Override
    public void openPost(String identifier, boolean isEvent) {
        Intent intent = new Intent(this, DetailPostActivity.class);
        intent.putExtra("identifier", identifier);
        if(isEvent) {
            intent.putExtra("is_event", 1);
        }
        intent.putExtra("notification", true);
        // Launched through the base class launcher so that handleDetailResult receives the result;
        // the post, document and wall screens share that handler.
        launcher.launch(intent, result -> handleDetailResult((ActivityResult) result));
    }

    @Override
    public void openDocument(String identifier, String categoryIdentifier) {
        Intent intent = new Intent(this, DetailDocumentActivity.class);
        intent.putExtra("identifier", identifier);
        intent.putExtra("category_identifier", categoryIdentifier);
        launcher.launch(intent, result -> handleDetailResult((ActivityResult) result));
    }

    @Override
    public void openGroupWall(String identifier, String clientId) {
        Intent intent = new Intent(this, WallActivity.class);
        intent.putExtra("identifier", identifier);
        // The type is sent as the string "4", not as an int.
        intent.putExtra("type", String.valueOf(4));
        intent.putExtra("client_id", clientId);
        launcher.launch(intent, result -> handleDetailResult((ActivityResult) result));
    }

    @Override
    public void openSurvey(String identifier) {
        Intent intent = new Intent(this, SurveyActivity.class);
        intent.putExtra("identifier", identifier);
        intent.putExtra("notification", true);
        launcher.launch(intent, result -> handleSurveyResult((ActivityResult) result));
    }

    /**
     * Reuses an EmptyView already in the root, so repeated calls do not stack views; a new one is
     * inserted at index 0, below the root's other children.
     */
    @Override
    public void showEmptyView() {
        EmptyView evEmpty = findEmptyView(binding.getRoot());
        if (evEmpty == null) {
            evEmpty = new EmptyView(getActivity());
            binding.getRoot().addView(evEmpty, 0);
        }

        evEmpty.showText(SessionStore.getText("EMPTY_FAVOURITES"), R.drawable.wow_icon_empty_state_posts);
        evEmpty.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        binding.list.setVisibility(View.GONE);
    }

    /**
     * Removes the empty view entirely, so the next showEmptyView creates a fresh one.
     */
    @Override
    public void hideEmptyView() {
        EmptyView evEmpty = findEmptyView(binding.getRoot());
        if (evEmpty != null) {
            binding.getRoot().removeView(evEmpty);
        }

        binding.list.setVisibility(View.VISIBLE);
    }

    /**
     * Expands groups 0 to count-1; with a count of 3, groups 0, 1 and 2 open. The count comes from
     * the presenter's current grouping.
     */
    @Override
    public void expandGroups(int count) {
        for (int i = 0; i < count; ++i) {
            binding.list.expandGroup(i);
        }
    }

    /**
     * Wires swipe-menu clicks and child taps to the presenter. Only child rows get a menu, holding
     * a single remove item, because createGroup adds nothing.
     */
    @Override
    public void setupList() {
        binding.list.setOnMenuItemClickListener((groupPosition, childPosition, menu, index) -> onMenuItemClick(groupPosition, childPosition, menu, index));

        SlideMenuCreator creator = new SlideMenuCreator() {

            @Override
            public void createGroup(SlideMenu menu) {

            }

            @Override
            public void createChild(SlideMenu menu) {
                addDeleteItem(menu);
            }
        };
        binding.list.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> onChildClick(parent, view, groupPosition, childPosition, id));
        binding.list.setMenuCreator(creator);
    }

    @Override
    public void setupSearch() {
        CommonUtils.tintEditText(binding.searchField);
        binding.searchField.setOnEditorActionListener((textView, actionId, keyEvent) -> onSearchAction(textView, actionId, keyEvent));
        binding.searchField.setListener(() -> onSearchCleared());
    }

    /**
     * Only the keyboard search action triggers filtering; returning false leaves the event
     * unconsumed, so default editor handling still runs.
     */
    private boolean onSearchAction(TextView text, int keyCode, KeyEvent event) {
        if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
            final String query = text.getText().toString();
            presenter.filter(query);
        }
        return false;
    }

    /**
     * Clearing the field passes an empty query to the presenter, which rebuilds the list with it.
     */
    private void onSearchCleared() {
        presenter.filter("");
    }

    /**
     * Builds the single swipe item: 90dp wide, with an accent background and a white localized
     * REMOVE title at size 18.
     */
    private void addDeleteItem(SlideMenu menu) {
        SlideMenuItem deleteItem;
        deleteItem = new SlideMenuItem(getActivity());
        deleteItem.setBackground(new ColorDrawable(CommonUtils.accentColor));
        deleteItem.setWidth(ContextUtils.dpToPx(90));
        deleteItem.setTitle(SessionStore.getText("REMOVE"));
        deleteItem.setTitleColor(ColorHelper.getColor(this, R.color.white_100));
        deleteItem.setTitleSize(18);

        menu.addItem(deleteItem);
    }

    /**
     * Forwards the row position and menu index to the presenter, which asks for confirmation
     * before deleting.
     */
    private boolean onMenuItemClick(int groupPosition, int childPosition, SlideMenu menu, int index) {
        presenter.onFavouriteMenuClick(groupPosition, childPosition, index);
        return false;
    }

    private boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        presenter.onFavouriteClick(groupPosition, childPosition);
        return false;
    }

    /**
     * Result code 1555 shows the localized no-load information message. RESULT_OK calls
     * presenter.start only when the returned intent sets hadChangesKey to true; start re-registers
     * the search and list listeners and fetches the favourites again. A missing intent or flag
     * leaves the list as is.
     */
    private void handleDetailResult(ActivityResult result) {
        if (result.getResultCode() == 1555) {
            DialogHelper.showMessage(getActivity(), SessionStore.getText("INFO"), SessionStore.getText("INFO_NO_LOAD"));
        }

        if (result.getResultCode() == RESULT_OK) {
            if (result.getData() != null) {
                if (result.getData().getBooleanExtra("hadChangesKey", false)) {
                    presenter.start();
                }
            }
        }
    }

    /**
     * Result code 105 shows a success dialog built from the returned title_end and msg_end extras;
     * 108 and 1555 show fixed localized messages; any other code shows nothing.
     */
    private void handleSurveyResult(ActivityResult result) {
        if (result.getResultCode() == 105) {

            String end_title = "";
            String end_msg = "";

            if (result.getData() != null && result.getData().getExtras() != null) {
                end_msg = result.getData().getExtras().getString("msg_end");
                end_title = result.getData().getExtras().getString("title_end");
            }

            // Covers both a missing extra (null) and an empty string, since TextUtils.isEmpty
            // treats them alike; the localized defaults fill in either case.
            if (TextUtils.isEmpty(end_msg)) {
                end_msg = SessionStore.getText("ANSWERS_SENT");
            }

            if (TextUtils.isEmpty(end_title)) {
                end_title = SessionStore.getText("SURVEY_ANSWERED");
            }

            DialogHelper.showSuccessDialog(
                getActivity(),
                end_title,
                end_msg,
                SessionStore.getText("UNDERSTOOD"),
                CommonUtils.accentColor,
                null
            );
        }

        else if (result.getResultCode() == 108) {
            DialogHelper.showMessage(getActivity(), SessionStore.getText("TITLE_SURVEY_ALREDY_DONE"), SessionStore.getText("SURVEY_ALREADY_DONE"));
        }
        else if (result.getResultCode() == 1555) {
            DialogHelper.showMessage(getActivity(), SessionStore.getText("INFO"), SessionStore.getText("INFO_NO_LOAD"));
        }
    }

}
