/*
 * Shows the expense dashboard as a staggered grid and acts as the ExpenseDashboardView that
 * ExpenseDashboardPresenter drives through callbacks such as showLoading, setAdapter, showContent
 * and showEmptyState. The presenter is created in one of two ways. If the launching intent has no
 * "start_animated" extra, it is created in onCreate and started from onResume. Otherwise it is
 * created and started only after the shared-element enter transition ends. From the empty state
 * the user can add a settlement, and a successful result reloads the dashboard and opens that
 * settlement's detail screen.
 */
package com.valtevel.brasarex.ui.profile.expenses.categories_list;

import android.app.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import dashboard.DashboardAdapter;
import app.base.BaseActivity;
import app.binding.ProfileOptionDetailBinding;
import compat.ColorHelper;
import app.dialogs.DialogHelper;
import app.expenses.ExpenseCategoriesListener;
import app.expenses.ExpenseDashboardPresenter;
import app.expenses.ExpenseDashboardView;
import app.res.attrs.DrawableLoader;
import androidx.activity.result.ActivityResult;
import screen.ScreenUtils;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Settlement;
import com.valtevel.brasarex.ui.profile.expenses.my_expenses.MyExpensesActivity;
import com.valtevel.brasarex.ui.profile.expenses.settlement.add.SettlementAddActivity;
import com.valtevel.brasarex.ui.profile.expenses.settlement.detail.SettlementDetailActivity;
import com.valtevel.brasarex.ui.profile.expenses.settlements_list.SettlementListActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public class CategoriesListActivity extends BaseActivity implements ExpenseDashboardView {
    private ProfileOptionDetailBinding binding;
    /**
     * Stays null while the activity waits for the enter transition, so any code that uses it must
     * check for null first, as onResume does.
     */
    private ExpenseCategoriesListener presenter;


    /**
     * Ignores cancelled results, results without data and data without a "settlement" extra.
     * Otherwise the presenter reloads before the detail screen opens, so the dashboard already
     * includes the new settlement when the user comes back.
     */
    private void onSettlementResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            Intent intent = result.getData();

            Settlement settlement = (Settlement) intent.getSerializableExtra("settlement");
            if (settlement != null) {
                this.presenter.reload();
                String id = settlement.getId();

                // The settlement's id is passed on unchanged as the "id" string extra.
                openUrl(id);
            }
        }
    }

    @Override
    public void openUrl(String id) {
        // Built from getContext, which here returns the application context and not the activity.
        Intent intent = new Intent(this.getContext(), SettlementDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    public void showLoading(String message) {
        this.setLoadingMessage(message);
        this.showLoadingDialog();
    }

    @Override
    public void showContent() {
        // A new layout manager is installed on every call, so the column count is measured again
        // each time the presenter shows content.
        int columns = getColumnCount();
        this.binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL));
    }

    // Two columns on narrow screens, three otherwise
    private int getColumnCount() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int columnWidthDp = 350;
        // The test is inclusive. For example, if dpToPx(350) yields 1050, a 1050-wide screen gets
        // 2 columns and a 1080-wide one gets 3.
        if (screenWidth <= ContextUtils.dpToPx(columnWidthDp)) {
            return 2;
        }

        return 3;
    }

    @Override
    public void errorService(HappyException error) {
        this.handleError(error);
    }

    @Override
    public void finishLoading() {
        this.hideLoadingDialog();
    }

    @Override
    public Context getContext() {
        // Returns the application context, while getActivity returns this activity itself.
        return this.getApplicationContext();
    }

    @Override
    public void openExpenseList(int type) {
        Intent intent = new Intent(this.getContext(), MyExpensesActivity.class);
        Bundle bundle = new Bundle();
        // The presenter's type value is forwarded unchanged as the "type" int extra. The
        // settlement list below does the same.
        bundle.putInt("type", type);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    public void openSettlementList(int type) {
        Intent intent = new Intent(this.getContext(), SettlementListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    public void showEmptyState() {
        String title = SessionStore.getText("MY_OPEN_SETTLEMENT");
        String message = SessionStore.getText("NO_OPEN_SETTLEMENT_MSG");
        String positiveBtn = SessionStore.getText("YES");
        String negativeBtn = SessionStore.getText("CANCEL");
        // The listener passed here leads to onConfirmCreate, which ignores the dialog and button
        // arguments and always opens the add-settlement screen.
        DialogHelper.showConfirmWithCancel(this, title, message, positiveBtn, negativeBtn, (dialogInterface, which) -> onConfirmCreate(dialogInterface, which));
    }

    private void onConfirmCreate(DialogInterface dialogInterface, int which) {
        this.openAddSettlement();
    }

    private void openAddSettlement() {
        Intent intent = new Intent(this.getContext(), SettlementAddActivity.class);
        // Started through the inherited launcher so that the result comes back to
        // onSettlementResult, not through startActivity, which would drop it.
        this.launcher.launch(intent, (result) -> this.onSettlementResult((ActivityResult) result));
    }

    @Override
    public void setAdapter(DashboardAdapter adapter) {
        this.binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        // Android only accepts window features requested before setContentView, so this must stay
        // ahead of the inflation below.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        this.binding = ProfileOptionDetailBinding.inflate(this.getLayoutInflater());
        setContentView(this.binding.getRootView());

        this.setSupportActionBar(this.binding.toolbar);
        this.setupToolbar();

        // When opened with a shared element animation, the presenter starts once the transition ends
        if (this.getIntent().hasExtra("start_animated")) {
            Transition sharedTransition = window.getSharedElementEnterTransition();
            // The listener removes itself once the transition ends, so a later run of the same
            // transition cannot create a second presenter.
            sharedTransition.addListener(new EnterTransitionListener());
        } else {
            // Without the animation extra the presenter only exists here, and onResume starts it.
            this.presenter = new ExpenseDashboardPresenter(this);
        }

        // The layout is shared, so its floating button is hidden because this screen has no action
        // for it.
        this.binding.fab.setVisibility(View.GONE);
    }

    private void setupToolbar() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            Drawable drawable = DrawableLoader.loadDrawable(this.getResources(), R.drawable.ic_back_arrow, null);
            if (drawable != null) {
                drawable.setColorFilter(ColorHelper.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

            // The app bar's background must be a GradientDrawable or this cast throws. Its colours
            // run from bottom-left to top-right, from the primary to the secondary expenses
            // colour.
            GradientDrawable ab = (GradientDrawable) this.binding.appBar.getBackground();
            ab.setOrientation(GradientDrawable.Orientation.BL_TR);
            ab.setColors(new int[]{this.getResources().getColor(R.color.profile_expenses_p), this.getResources().getColor(R.color.profile_expenses_s)});

            this.binding.toolbarLayout.setCollapsedTitleTextColor(ColorHelper.getColor(this, R.color.white_100));
            this.binding.toolbarLayout.setExpandedTitleColor(ColorHelper.getColor(this, R.color.white_100));

            this.binding.toolbarLayout.setStatusBarScrimColor(this.getResources().getColor(R.color.profile_expenses_p));
            this.binding.toolbarLayout.setContentScrimColor(this.getResources().getColor(R.color.profile_expenses_p));
            this.binding.toolbarLayout.setTitle(SessionStore.getText("EXPENSES_NOTES"));
            // Calls the inherited one-argument overload with the toolbar, which is separate from
            // this no-argument method.
            this.setupToolbar(this.binding.toolbar);
        }
    }

    /**
     * Runs just before supportFinishAfterTransition, so the exit transition plays with the toolbar
     * and list hidden, transparent scrims and an accent-tinted back arrow.
     */
    private void setupTransparentToolbar() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            Drawable drawable = DrawableLoader.loadDrawable(this.getResources(), R.drawable.ic_back_arrow, null);
            if (drawable != null) {
                drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }

            this.binding.toolbarLayout.setStatusBarScrimColor(ColorHelper.getColor(this.getContext(), R.color.transparent));
            this.binding.toolbarLayout.setContentScrimColor(ColorHelper.getColor(this.getContext(), R.color.transparent));
            this.binding.toolbar.setVisibility(View.GONE);
            this.binding.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled here, and every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.setupTransparentToolbar();
            // Reverses the shared-element transition when there is one, instead of finishing at
            // once.
            this.supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The presenter is null when the activity was opened animated and the transition has not
        // yet ended, and then initPresenter starts it instead.
        if (this.presenter != null) {
            this.presenter.start();
        }
    }

    /**
     * Only onTransitionEnd does any work, and the other callbacks are left empty.
     */
    private class EnterTransitionListener implements Transition.TransitionListener {
        @Override
        public void onTransitionStart(Transition transition) {
        }

        @Override
        public void onTransitionEnd(Transition transition) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Creation is posted to the main looper with a 1 ms delay, so the presenter is built
            // after this transition callback has returned, on a later message.
            handler.postDelayed(() -> this.initPresenter(), 1L);

            Transition sharedTransition = CategoriesListActivity.this.getWindow().getSharedElementEnterTransition();
            // Detaching here keeps the listener from firing again on a later enter transition of
            // the same window.
            sharedTransition.removeListener(this);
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

        private void initPresenter() {
            // onResume may already have run while the presenter was null, so the presenter is
            // started here right after it is created.
            CategoriesListActivity.this.presenter = new ExpenseDashboardPresenter(CategoriesListActivity.this);
            CategoriesListActivity.this.presenter.start();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
