/*
 * Lists vacation requests in a RecyclerView and acts as the `CalendarView` driven by a
 * `VacationRequestPresenter`. `onCreate` inflates the layout, hides the add button and builds the
 * presenter. The presenter then sets the toolbar, the adapter and possibly the add-ticket menu
 * through the callbacks below. Tapping a request day opens its ticket detail. Choosing a ticket
 * type opens the add-ticket screen, and a successful result closes this list with RESULT_OK.
 */
package com.valtevel.brasarex.ui.profile.vacations.vacation_request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.brasarex.ui.reports.detail_ticket.DetailTicketActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.SessionStore;

import app.calendar.CalendarAdapter;
import app.calendar.CalendarView;
import app.calendar.LoginCallback;

import app.base.BaseActivity;

import binding.ActivityListVacationsRequestBinding;

import compat.ColorHelper;

import androidx.activity.result.ActivityResult;

import com.melnenix.library.fabmenu.model.ActionItem;
import com.melnenix.library.fabmenu.enums.MenuDirection;

import java.io.Serializable;
import java.util.ArrayList;

public class ListVacationsRequestActivity extends BaseActivity implements CalendarView {

    private ActivityListVacationsRequestBinding binding64;
    private LoginCallback presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding64 = ActivityListVacationsRequestBinding.inflate(getLayoutInflater());
        setContentView(binding64.getRoot());

        // Hidden before the presenter is built, because the presenter's constructor shows it only
        // when there is at least one ticket type that can be added.
        binding64.fab.hide();

        presenter = new VacationRequestPresenter(this, getIntent());

        // The presenter's constructor has already set the adapter by the time the layout manager
        // is attached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding64.recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    public void openTicketDetail(String guid) {

        // Opens the detail screen with the guid as "identifier" and type "10" passed as a string.
        Intent intent=new Intent(this, DetailTicketActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("identifier",guid);
        bundle.putString("type",String.valueOf(10));
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void showAddTicketMenu(final ArrayList<TypeTicket> ticketTypes, final ArrayList<ActionItem> menuItems) {
        binding64.fab.show();
        binding64.fab.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.profile_vacations_p)));

        // With more than one type, the button opens an upward menu, and the position it reports is
        // used as an index into `ticketTypes`. With a single type, a plain click opens index 0.
        if (ticketTypes.size() > 1) {
            binding64.fabMenu.setMenuItems(menuItems);
            binding64.fabMenu.bindAnchorView(binding64.fab);
            binding64.fabMenu.setOnFABMenuSelectedListener((view, position) -> onMenuItemSelected(ticketTypes, view, position));

            binding64.fabMenu.setMenuDirection(MenuDirection.UP);
            binding64.fabMenu.setTitleVisible(true);
            binding64.fabMenu.setShowOverlay(true);
            binding64.fabMenu.setOverlayBackground(R.color.white_100);
            binding64.fabMenu.setMenuBackground(R.color.black_100);
        } else {
            binding64.fab.setOnClickListener(view -> onSingleItemClicked(ticketTypes, view));
        }
    }

    private void onMenuItemSelected(ArrayList<TypeTicket> ticketTypes, View view, int position) {
        openAddTicket(ticketTypes,position);
    }

    private void onSingleItemClicked(ArrayList<TypeTicket> ticketTypes, View view) {
        openAddTicket(ticketTypes,0);
    }

    /**
     * Sends the chosen type and the vacations colour to the add-ticket screen, and routes its
     * result through the launcher to `handleAddResult`.
     */
    protected void openAddTicket(ArrayList<TypeTicket> ticketTypes, int id) {

        Intent intent = new Intent(getActivity(), AddTicketActivity.class);
        intent.putExtra("type_ticket", (Serializable) ticketTypes.get(id));
        intent.putExtra("color", getContext().getResources().getColor(R.color.profile_vacations_p));
        launcher.launch(intent, result -> handleAddResult((ActivityResult) result));
    }

    private void handleAddResult(final ActivityResult activityResult) {
        // Only RESULT_OK is passed back, and this list then closes; any other result leaves the
        // list open.
        if (activityResult.getResultCode() == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Sets the title from the "REQUESTS" text wrapped in a white font tag, and tints the back
     * arrow white.
     */
    @Override
    public void setupToolbar(int toolbarColor){
        setSupportActionBar(binding64.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(Html.fromHtml("<font color='" + CommonUtils.getHexColor(this, R.color.white_100) + "'>" + SessionStore.getText("REQUESTS") + "</font>"));

            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
            drawable.setColorFilter(ColorHelper.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(drawable);

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setElevation(0);

            // Masking with 0x00ffffff drops the alpha, so 0xFF3366CC becomes "#3366cc" and the
            // toolbar colour is always drawn opaque.
            String hex = String.format("#%06x", (ColorHelper.getColor(this, toolbarColor) & 0x00ffffff));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(hex)));

            setStatusBarColor(getResources().getColor(toolbarColor));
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
    public void errorService(HappyException exception) {
        handleError(exception);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void setAdapter(CalendarAdapter adapter) {
        binding64.recyclerView.setAdapter(adapter);
    }

    @Override
    public void showTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void showCount(int size) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(String.valueOf(size));
        }
    }

    @Override
    public void showData(ArrayList calendarDays, ArrayList categories) {
        setAdapter(new CalendarAdapter(this, calendarDays, null));
        showCount(calendarDays.size());
    }
}
