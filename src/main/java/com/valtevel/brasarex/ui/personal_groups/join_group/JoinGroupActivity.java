/*
 * Lets the user search personal groups and join one, returning the joined group to the caller. The
 * JoinGroupPresenter built in onCreate starts the first load. It then drives this screen through
 * showAreaList, setRefreshing and setEmptyState, which re-opens scroll paging. A search action
 * restarts the list, and scrolling to its end asks for a larger page. Tapping a group opens a
 * confirm dialog whose accept button calls confirmJoin, and a successful join ends in
 * showAreaDetail with RESULT_OK.
 */
package com.valtevel.brasarex.ui.personal_groups.join_group;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import area.AreaAdapter;
import app.base.BaseActivity;
import binding.JoinGroupBinding;
import app.contracts.AreaView;
import app.contracts.PersonalGroupsView;
import app.dialogs.DialogHelper;
import app.res.attrs.DrawableLoader;

public class JoinGroupActivity extends BaseActivity implements AreaView {

    private PersonalGroupsView presenter;
    private JoinGroupBinding binding33;
    /**
     * A gate for scroll paging. The scroll listener clears it before it asks for more, and
     * setEmptyState(true) sets it again after each list response, so scrolling asks for at most
     * one page at a time.
     */
    private boolean canLoadMore;

    @Override
    protected void onCreate(Bundle args) {
        super.onCreate(args);
        this.binding33 = JoinGroupBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding33.getRoot());

        this.canLoadMore = true;

        this.setupToolbar();

        this.presenter = new JoinGroupPresenter(this);
        AppColors.tintEditText(this.binding33.searchInput);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.binding33.groupsList.setLayoutManager(layoutManager);
        this.binding33.searchInput.setOnEditorActionListener(this::onSearchAction);
        this.binding33.groupsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls count. The item count shown on screen plus the first
                // visible position must reach the adapter's item count. For example, 8 children
                // with the first at position 42 out of 50 items gives 50 >= 50, so the end of the
                // list has been reached.
                if (dy > 0) {
                    int pastVisiblesItems = layoutManager.getChildCount();
                    int visibleItemCount = layoutManager.getItemCount();
                    int totalItemCount = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore) {
                        if ((pastVisiblesItems + totalItemCount) >= visibleItemCount) {
                            canLoadMore = false;
                            // The presenter answers true only when the last response filled the
                            // requested page. In that case loadMore(false) re-fetches without the
                            // loading dialog and the adapter shows its loading footer. Otherwise
                            // canLoadMore stays false until the next response.
                            if (presenter.isLoading()) {
                                presenter.loadMore(false);
                                if (recyclerView.getAdapter() != null) {
                                    ((AreaAdapter) recyclerView.getAdapter()).setLoading(true);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts as back, and no result is set, so the caller gets the default
        // cancelled result.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the search key starts a new search, which resets paging in the presenter. Returning
        // false lets the editor's default handling run as well.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String title = v.getText().toString();
            presenter.showTitle(title);
        }
        return false;
    }

    /**
     * Bound to the dialog's accept button with the area captured, so the join uses the group that
     * was shown.
     */
    private void onJoinConfirmed(CompanyArea area, DialogInterface dialog, int which) {
        this.presenter.confirmJoin(area);
    }

    public void setupToolbar() {
        this.setSupportActionBar(this.binding33.toolbar);
        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.setTitle(SessionStore.getText("JOIN_GROUP"));
            Drawable icon = DrawableLoader.getDrawable(this.getResources(), R.drawable.chevron_left_line, null);
            if (icon != null) {
                icon.setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_ATOP);
                ab.setHomeAsUpIndicator(icon);
            }
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void showAreaList(AreaAdapter adapter) {
        this.binding33.groupsList.setAdapter(adapter);
    }

    @Override
    public void setRefreshing(boolean show) {
        // true means the response held no groups, so the empty container shows the empty-search
        // message.
        if (show) {
            this.binding33.emptyContainer.setVisibility(View.VISIBLE);
            this.binding33.emptyText.setText(SessionStore.getText("EMPTY_SEARCH_GROUP"));
        } else {
            this.binding33.emptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEmptyState(boolean moreItems) {
        // The presenter passes true after each list response, which lets the scroll listener
        // request the next page.
        this.canLoadMore = moreItems;
    }

    @Override
    public void showAreaDetail(CompanyArea area) {
        Intent returnData = new Intent();
        returnData.putExtra("group", area);
        // The joined group goes back to the caller under "group" with RESULT_OK.
        this.setResult(RESULT_OK, returnData);
        this.finish();
    }

    @Override
    public void showSelectedArea(CompanyArea area) {
        // The message replaces the placeholder in MSG_JOIN_GROUP with the group's name.
        DialogHelper.showConfirmWithCancel(
                this,
                SessionStore.getText("JOIN_GROUP"),
                AppColors.replacePlaceholderX(SessionStore.getText("MSG_JOIN_GROUP"), area.getName()),
                SessionStore.getText("ACCEPT"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> onJoinConfirmed(area, dialog, which)
        );
    }

    @Override
    public void showMessage(String message) {
        this.setLoadingMessage(message);
        this.showLoadingDialog();
    }

    @Override
    public void errorService(HappyException e) {
        this.handleError(e);
    }

    @Override
    public void finishLoading() {
        this.hideLoadingDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity. The presenter passes this to its data
        // source and to the adapter.
        return this.getApplicationContext();
    }
}
