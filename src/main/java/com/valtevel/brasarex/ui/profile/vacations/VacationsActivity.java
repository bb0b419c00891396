/*
 * Drives the labor calendar screen as the VacationsScreenView of a VacationsCalendarPresenter,
 * which calls back into this activity to fill the list, show the FAB or FAB menu, set the title
 * and open other screens. The presenter is built in onCreate, either at once or after the
 * shared-element enter transition ends, so it can be null early on. Child screens (request list,
 * add ticket, compose legend) are opened through the inherited launcher. A RESULT_OK from the
 * request list or add-ticket screens clears the presenter's selection. primaryColorRes and
 * secondaryColorRes are shared state read by the title gradient, FAB, scrims and button, and
 * refreshList swaps them only for reads that come later.
 */
package com.valtevel.brasarex.ui.profile.vacations;

import androidx.activity.result.ActivityResult;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import app.binding.VacationsBinding;

import app.dialogs.DialogHelper;

import com.melnenix.core.presentation.composeEntry.TransparentComposeEntryActivity;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.dto.response.ResponseVacationsCalendar;
import com.valtevel.brasarex.ui.profile.vacations.vacation_request.ListVacationsRequestActivity;
import com.valtevel.brasarex.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import androidx.core.view.ViewCompat;

import java.io.Serializable;
import java.util.ArrayList;

import vacation.VacationCalendarView;
import vacation.VacationsScreenView;

import worklog.routes.PanelCalendarLegend;

import androidx.core.content.res.ResourcesCompat;
import com.melnenix.library.fabmenu.enums.MenuDirection;

public class VacationsActivity
    extends BaseActivity
    implements VacationsScreenView
{
    private VacationsBinding binding;
    /**
     * Stays null until the presenter is created. resetToolbar is the only method that checks for
     * this.
     */
    private VacationCalendarView presenter;
    /**
     * These hold color resource ids, not color values. Each use resolves them with getColor at
     * that moment.
     */
    private int primaryColorRes = R.color.profile_vacations_p;
    private int secondaryColorRes = R.color.profile_vacations_s;

    /**
     * Static so the anonymous transition listener in onCreate can assign the presenter once the
     * enter transition has ended.
     */
    static void setPresenter(VacationsActivity screen, VacationCalendarView calendarPresenter) {
        screen.presenter = calendarPresenter;
    }

    /**
     * The FAB menu position selects which request model is opened in AddTicketActivity.
     */
    private void onFabMenuItemSelected(ArrayList models, View view, int index) {
        openAddTicket(models, index);
    }

    /**
     * A plain FAB click always opens the first request model.
     */
    private void onItemClicked(ArrayList models, View view) {
        openAddTicket(models, 0);
    }

    /**
     * Confirming the day dialog passes the presenter's current vacations calendar to
     * showCalendarData, which opens the request list.
     */
    private void onDialogConfirmed(DialogInterface dialogInterface, int which) {
        showCalendarData(presenter.getVacationsCalendar());
    }

    private void onShowRequestsClicked(View view) {
        presenter.showEmptyState();
    }

    /**
     * Runs only when a presenter exists and no date is selected. It clears the scrims and hides
     * the toolbar, FAB, button and list, and it is called just before supportFinishAfterTransition
     * in both back paths.
     */
    private void resetToolbar() {
        if (presenter == null || !TextUtils.isEmpty(presenter.getSelectedDate())) {
            return;
        }

        // The up indicator is tinted with CommonUtils.accentColor here, whereas showTitle tints it
        // white.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            Drawable arrowBackIcon = ResourcesCompat.getDrawable(getResources(), 2131231384, null);
            if (arrowBackIcon != null) {
                arrowBackIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(arrowBackIcon);
            }
        }
        binding.collapsingToolbar.setStatusBarScrimColor(ContextCompat.getColor(getContext(), R.color.transparent));
        binding.collapsingToolbar.setContentScrimColor(ContextCompat.getColor(getContext(), R.color.transparent));
        binding.toolbar.setVisibility(View.GONE);
        binding.fab.hide();
        binding.showRequestsButton.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    private final void onRequestResult(ActivityResult result) {
        // Any result other than RESULT_OK leaves the presenter's selection as it was.
        if (result.getResultCode() == RESULT_OK) {
            presenter.clearSelection();
        }
    }

    @Override
    public void showNoData() {
        binding.loadingView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showResult(Object adapter) {
        // The presenter's adapter must be a RecyclerView.Adapter, or this cast throws
        // ClassCastException.
        binding.recyclerView.setAdapter((RecyclerView.Adapter)adapter);
    }

    @Override
    public void hideRequests() {
        // Opens the compose legend panel. The null callback means its result is ignored.
        Intent intent = TransparentComposeEntryActivity.Companion.newIntent(getContext(), PanelCalendarLegend.INSTANCE);
        launcher.launch(intent, null);
    }

    @Override
    public void showCalendarData(ResponseVacationsCalendar vacationsCalendar) {
        Intent intent = new Intent(this.getActivity(), ListVacationsRequestActivity.class);
        // The calendar travels under "Vacations" and the presenter's selected date under "guid",
        // both read by ListVacationsRequestActivity.
        intent.putExtra("Vacations", vacationsCalendar);
        intent.putExtra("guid", presenter.getSelectedDate());
        launcher.launch(intent, res -> onRequestResult((ActivityResult)res));
    }

    @Override
    public void refreshList() {
        // Both fields become profile_incidence_p. The gradient, scrims and FAB already drawn keep
        // the old colors until they are set again.
        this.primaryColorRes = R.color.profile_incidence_p;
        this.secondaryColorRes = R.color.profile_incidence_p;
    }

    @Override
    public void showDayLists(boolean hasRequests, ArrayList requests, ArrayList menuItems) {
        // With hasRequests false nothing changes, and the FAB stays hidden from onCreate.
        if (hasRequests) {
            binding.fab.show();
            binding.fab.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(primaryColorRes)));
            // With more than one request, the FAB becomes the anchor of an upward menu and the
            // method returns before the click listener is set. With one request, a FAB click opens
            // index 0, so this path expects at least one element in requests.
            if (requests.size() > 1) {
                binding.fabMenu.setMenuItems(menuItems);
                this.binding.fabMenu.bindAnchorView(this.binding.fab);
                this.binding.fabMenu.setOnFABMenuSelectedListener((view, position) -> onFabMenuItemSelected(requests, view, position));
                this.binding.fabMenu.setMenuDirection(MenuDirection.UP);
                this.binding.fabMenu.setTitleVisible(true);
                this.binding.fabMenu.setShowOverlay(true);
                this.binding.fabMenu.setOverlayBackground(R.color.white_100);
                this.binding.fabMenu.setMenuBackground(R.color.black_100);
                return;
            }
            binding.fab.setOnClickListener(v -> onItemClicked(requests, v));
        }
    }

    protected void openAddTicket(ArrayList models, int index) {
        Intent intent = new Intent(this.getActivity(), AddTicketActivity.class);
        // The chosen model must be Serializable for this extra. The FAB color is sent as a
        // resolved color int under "color".
        intent.putExtra("type_ticket", (Serializable)models.get(index));
        intent.putExtra("color", getContext().getResources().getColor(primaryColorRes));
        launcher.launch(intent, res -> onRequestResult((ActivityResult)res));
    }

    @Override
    public void showTitle(String title) {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // This tints the up icon white and paints the app bar as a bottom-left to top-right
            // gradient from the primary to the secondary color. The cast requires the app bar
            // background to be a GradientDrawable.
            Drawable arrowBackIcon = ResourcesCompat.getDrawable(getResources(), 2131231384, null);
            if (arrowBackIcon != null) {
                arrowBackIcon.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(arrowBackIcon);
            }

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            Drawable background = binding.appBar.getBackground();
            GradientDrawable gr = (GradientDrawable) background;
            gr.setOrientation(GradientDrawable.Orientation.BL_TR);
            gr.setColors(new int[] {
                getResources().getColor(primaryColorRes),
                getResources().getColor(secondaryColorRes),
            });
        }

        binding.collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.white_100));
        binding.collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, R.color.white_100));
        // Both scrims use the primary color, so the collapsed bar matches the gradient's start.
        binding.collapsingToolbar.setStatusBarScrimColor(getResources().getColor(primaryColorRes));
        binding.collapsingToolbar.setContentScrimColor(getResources().getColor(primaryColorRes));
        binding.collapsingToolbar.setTitle(title);
        setupToolbar(binding.toolbar);
    }

    @Override
    public void showLoadingMessage(String message) {
        // The message is set before the dialog is shown so the dialog opens with the new text.
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void errorService(HappyException error) {
        handleError(error);
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public Activity getActivity() {
        // Returns this activity itself. It is used where an Activity is needed, as in intents and
        // DialogHelper.
        return (Activity)this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not this activity, so Toasts, colors and the legend
        // intent are built from it.
        return this.getApplicationContext();
    }

    @Override
    public void hideLoading() {
        // Collapses the app bar without animation and stops the content view from nested
        // scrolling.
        binding.appBar.setExpanded(false, false);
        ViewCompat.setNestedScrollingEnabled(this.binding.contentView, false);
    }

    @Override
    public int getSelectedTabPosition() {
        // Returns the resolved primary color int, not a tab index.
        return getContext().getResources().getColor(primaryColorRes);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Only true changes anything. False never hides the button here; resetToolbar is what
        // hides it.
        if (refreshing) {
            binding.showRequestsButton.setVisibility(View.VISIBLE);
            binding.showRequestsButton.setText(SessionStore.getText("SHOW_REQUESTS"));
            binding.showRequestsButton.setColorButton(getResources().getColor(primaryColorRes));
            binding.showRequestsButton.setClickListener(v -> onShowRequestsClicked(v));
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same reset-and-finish sequence as the toolbar home button.
        resetToolbar();
        this.supportFinishAfterTransition();
    }

    @Override
    public void showDayEvents(ArrayList requests, int row, int column) {
        // The clicked requests and their row and column go to DialogHelper with true. Confirming
        // leads to onDialogConfirmed.
        DialogHelper.showLaborRequestDays(
            (BaseActivity) this.getActivity(),
            requests,
            row,
            column,
            true,
            (dialogInterface, which) -> onDialogConfirmed(dialogInterface, which)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature has to be requested before content is added, so this must stay ahead of
        // setContentView.
        this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        binding = VacationsBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        // Runs before any presenter exists, so the title uses the default vacation colors.
        this.showTitle(SessionStore.getText("LABOR_CALENDAR"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        // The list and the FAB start hidden. Presenter callbacks such as showNoData and
        // showDayLists reveal them.
        binding.recyclerView.setVisibility(View.GONE);
        binding.fab.hide();

        Intent intent = getIntent();
        // With "start_animated", the presenter waits for the shared-element enter transition to
        // end. Otherwise it is built at once.
        if (intent.hasExtra("start_animated")) {
            // The presenter is created once the shared element transition has ended
            Transition transition = getWindow().getSharedElementEnterTransition();
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {}
                @Override
                public void onTransitionPause(Transition transition) {}
                @Override
                public void onTransitionResume(Transition transition) {}
                @Override
                public void onTransitionCancel(Transition transition) {}
                @Override
                public void onTransitionEnd(Transition endedTransition) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Posting to the main looper with a 1 ms delay builds the presenter after this
                    // end callback has returned, not inside it.
                    handler.postDelayed(() -> initPresenter(), 1);
                    // The listener removes itself from the captured enter transition so a later
                    // end event cannot create a second presenter.
                    transition.removeListener(this);
                }
                private void initPresenter() {
                    // The presenter is given this activity as its view and the launching intent,
                    // the same arguments as in the non-animated branch.
                    VacationsActivity.setPresenter(VacationsActivity.this, new VacationsCalendarPresenter(VacationsActivity.this, VacationsActivity.this.getIntent()));
                }
            });

        } else {
            presenter = new VacationsCalendarPresenter(this, getIntent());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button consumes the event after the same reset-and-finish used for back.
        if (item.getItemId() == android.R.id.home) {
            this.resetToolbar();
            this.supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
