/*
 * Shows a user's tickets for one list type and drives the screens opened from it. onCreateView
 * inflates the layout, hides the filter and scan buttons, and builds a ListTicketsPresenter from
 * the arguments that newInstance packs. The presenter then updates the UI through the
 * TabsTicketsView methods: it sets the list adapter, toggles buttons and empty state, and asks for
 * screens to open. Add, filter, detail and barcode-scan screens are all started through one
 * ActivityLauncher, each with its own result handler. A successful add or detail result asks the
 * presenter to refresh; filter answers go to the presenter and the tabs activity; scanned text is
 * shown as a message. The colour field tints buttons and is passed to every opened screen.
 */
package app.tickets;

import androidx.activity.result.ActivityResult;

import com.google.zxing.integration.android.IntentIntegrator;

import androidx.core.content.ContextCompat;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CalendarDay;
import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.brasarex.ui.reports.detail_ticket.DetailTicketActivity;
import com.valtevel.brasarex.ui.reports.list_tickets.TabsTicketsActivity;
import com.valtevel.brasarex.ui.reports.list_tickets.filter_tickets.FilterTicketsActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.ActivityLauncher;
import com.melnenix.library.fabmenu.enums.MenuDirection;
import app.base.BaseActivity;
import app.base.BaseFragment;

import app.dialogs.DialogHelper;
import app.binding.FragmentTicketsBinding;

import java.util.ArrayList;

public class TicketsFragment extends BaseFragment implements TabsTicketsView {

  /**
   * Created when the fragment is constructed; every child screen in this class is launched through
   * it, and each launch names its own result handler.
   */
  private final ActivityLauncher resultLauncher = ActivityLauncher.register(this);
  private FragmentTicketsBinding binding;
  private UserTicketsView presenter;
  /**
   * Starts as the app accent colour until setTabPosition replaces it. It is read when each tint or
   * intent is made, so a change only affects later calls.
   */
  private int color = CommonUtils.accentColor;

  /**
   * Set by setTabs and returned unchanged by getTabsActivity.
   */
  private TabsTicketsActivity tabsActivity;

  /**
   * Called by the FAB menu; position indexes the same type list that showBothLists received.
   */
  private void onTypeSelected(
          ArrayList items, View view,
          int position) {
    openAddTicket((TypeTicket) items.get(position));
  }

  /**
   * Used when there is at most one type: the add button opens the first one directly, so
   * items.get(0) needs at least one entry.
   */
  private void onAddFirstType(ArrayList items, View view) {
    openAddTicket((TypeTicket) items.get(0));
  }

  private void onFilterClick(View view) {
    openFilter();
  }

  /**
   * Scan button handler; clearFilters is the method that starts the barcode scan.
   */
  private void onScanClick(View view) {
    clearFilters();
  }

  private void onCalendarDayPicked(
          ArrayList days,
          DialogInterface dialog, int position
  ) {
    // The dialog position indexes the request-day list, and each day's object is cast to the
    // Ticket to open.
    openTicket((Ticket) ((CalendarDay) days.get(position)).getObject());
  }

  /**
   * The arguments bundle is passed whole to ListTicketsPresenter in onCreateView. The colour key
   * here is separate from the colour field, which changes only through setTabPosition.
   */
  public static TicketsFragment newInstance(
          int type, TypeTicket ticketType, ArrayList ticketAnswer, int color
  ) {
    TicketsFragment fragment = new TicketsFragment();
    Bundle arguments = new Bundle();
    arguments.putInt("color", color);
    arguments.putInt("type_list", type);
    arguments.putSerializable("type_ticket", ticketType);
    arguments.putSerializable("generic_field_answer", ticketAnswer);
    fragment.setArguments(arguments);
    return fragment;
  }

  private void openAddTicket(TypeTicket type) {
    Intent intent = new Intent(getActivity(), AddTicketActivity.class);
    intent.putExtra("type_ticket", type);
    intent.putExtra("color", color);
    // The result comes back to onAddTicketResult.
    resultLauncher.launch(intent, result -> onAddTicketResult((ActivityResult) result));
  }

  private void openFilter() {
    Intent intent = new Intent(getActivity(), FilterTicketsActivity.class);
    // The category id and current answers are read from the presenter, so this needs onCreateView
    // to have run first.
    intent.putExtra("type", this.presenter.getTypeTicket().getIdTicketCategory());
    intent.putExtra("generic_field_answer", this.presenter.getTicketList());
    intent.putExtra("color", color);
    resultLauncher.launch(intent, result -> onFilterResult((ActivityResult) result));
  }

  private void onAddTicketResult(ActivityResult result) {
    // -1 is Activity.RESULT_OK; a cancel or any other code leaves the list as it is.
    if (result.getResultCode() == -1) {
      presenter.showRefresh();
    }
  }

  private void onDetailResult(ActivityResult result) {
    if (result.getResultCode() == -1) {
      presenter.showRefresh();
    }
  }

  private void onFilterResult(ActivityResult result) {
    // Requires both RESULT_OK and returned data. The answers go to the presenter first, then to
    // the host activity when it is a TabsTicketsActivity.
    if (result.getResultCode() == -1 && result.getData() != null) {
      ArrayList answers = (ArrayList) result.getData()
          .getSerializableExtra("generic_field_answer");
      setFilterAnswers(answers);
      if (getActivity() instanceof TabsTicketsActivity) {
        ((TabsTicketsActivity) getActivity()).setTickets(answers);
      }
    }
  }

  private void onScanResult(ActivityResult result) {
    // Only the data is checked, not the result code. The scanned text from ZXing's SCAN_RESULT
    // extra is passed to presenter.showMessage.
    if (result.getData() != null) {
      String scanResult = result.getData().getStringExtra("SCAN_RESULT");
      presenter.showMessage(scanResult);
    }
  }

  @Override
  public void showLoadingDialog(boolean visible) {
    // true shows the scan button, tints it with the current colour and binds its click; false only
    // hides it.
    if (visible) {
      binding.scanButton.show();
      binding.scanButton.setBackgroundTintList(ColorStateList.valueOf(color));
      binding.scanButton.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white_100),
          PorterDuff.Mode.SRC_ATOP);
      binding.scanButton.setOnClickListener(view -> onScanClick(view));
    } else {
      binding.scanButton.hide();
    }
  }

  @Override
  public void setRefreshing(boolean refreshing) {
    // Controls the filter button: true shows it and binds its click again each time; false removes
    // it from the layout.
    if (refreshing) {
      binding.filterButton.setVisibility(View.VISIBLE);
      binding.filterButton.setOnClickListener(view -> onFilterClick(view));
    } else {
      binding.filterButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void showResult(Object object) {
    // The presenter hands over a ready RecyclerView.Adapter typed as Object.
    binding.ticketList.setAdapter(((RecyclerView.Adapter) object));
  }

  @Override
  public void setEmptyState(boolean visible) {
    if (visible) {
      binding.addButton.show();
    } else {
      binding.addButton.hide();
    }
  }

  @Override
  public void showBothLists(
          ArrayList items, ArrayList fabItems) {
    binding.addButton.setBackgroundTintList(
        ColorStateList.valueOf(color));
    // With more than one type, a FAB menu anchored to the add button lists them, and each pick
    // goes to onTypeSelected. Otherwise the button itself opens the first type.
    if (items.size() > 1) {
      binding.fabMenu.setMenuItems(fabItems);
      binding.fabMenu.bindAnchorView(binding.addButton);
      binding.fabMenu.setOnFABMenuSelectedListener((view, position) -> onTypeSelected(items, view, position));
      binding.fabMenu.setMenuDirection(MenuDirection.UP);
      binding.fabMenu.setTitleVisible(true);
      binding.fabMenu.setShowOverlay(true);
      binding.fabMenu.setOverlayBackground(R.color.white_100);
      binding.fabMenu.setMenuBackground(R.color.black_100);
    } else {
      binding.addButton.setOnClickListener(view -> onAddFirstType(items, view));
    }
  }

  @Override
  public void setFilterIndex(int index) {
    // A positive index is the number of active filters. The button background takes the tint and
    // the count shows in white, e.g. 2 shows "2". Zero or less hides the count and swaps the
    // colours: a white background and a tinted icon.
    if (index > 0) {
      Drawable background = binding.filterButton.getBackground();
      background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
      binding.filterIcon.setColorFilter(
          ContextCompat.getColor(requireContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
      binding.filterCount.setVisibility(View.VISIBLE);
      binding.filterCount.setTextColor(
          ContextCompat.getColor(requireContext(), R.color.white_100));
      binding.filterCount.setText(String.valueOf(index));
    } else {
      binding.filterCount.setVisibility(View.GONE);
      Drawable background = binding.filterButton.getBackground();
      background.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white_100),
              PorterDuff.Mode.SRC_ATOP);
      binding.filterIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
  }

  public void onViewClick(View view) {
    presenter.onViewClicked(view);
  }

  public void setFilterAnswers(ArrayList answers) {
    presenter.onFiltersChanged(answers);
  }

  public void setTabs(TabsTicketsActivity myTickets) {
    this.tabsActivity = myTickets;
  }

  public void refreshData() {
    presenter.onTicketsCleared();
  }

  @Override
  public void showMessage(String message) {
    setPendingMessage(message);
    showPendingMessage();
  }

  @Override
  public void clearFilters() {
    // Builds ZXing's scan intent for this fragment; the scanned text comes back in onScanResult.
    Intent intent = IntentIntegrator.forSupportFragment(TicketsFragment.this).createScanIntent();
    resultLauncher.launch(intent, result -> onScanResult((ActivityResult) result));
  }

  @Override
  public void errorService(HappyException he) {
    // Skipped while detached, because errors are shown by the host BaseActivity.
    if (getActivity() != null) {
      ((BaseActivity) getActivity()).handleError(he);
    }
  }

  @Override
  public void finishLoading() {
    dismissLoading();
  }

  @Override
  public void setTabPosition(int color) {
    // Only stores the colour; views already tinted keep their old colour until they are tinted
    // again.
    this.color = color;
  }

  @Override
  public TabsTicketsActivity getTabsActivity() {
    return tabsActivity;
  }

  @Override
  public void hideLoading() {
    // Shows the empty state. An EmptyView is added at child index 1 of the root only if none is
    // found, so repeated calls reuse it, and the list is hidden. showEmptyList reverses this.
    EmptyView emptyView = findEmptyView(binding.getRoot());
    if (emptyView == null) {
      emptyView = new EmptyView(getActivity());
      emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      binding.getRoot().addView(emptyView, 1);
    }
    emptyView.showText(SessionStore.getText("ZERO_INCIDENCES"), R.drawable.wow_icon_empty_state_docs);
    binding.ticketList.setVisibility(View.GONE);
  }

  @Override
  public void refreshList() {
    // Sets a vertical linear layout manager with a divider of the same orientation; every call
    // adds one more divider decoration.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    binding.ticketList.setLayoutManager(layoutManager);
    DividerItemDecoration divider = new DividerItemDecoration(
        binding.ticketList.getContext(), layoutManager.getOrientation());
    binding.ticketList.addItemDecoration(divider);
  }

  @Override
  public void showDialog(String title, String message) {
    // Runs only while attached, because the dialog needs the host activity.
    if (this.isAdded()) {
      DialogHelper.showMessage((BaseActivity) getActivity(), title, message);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(
          LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
    binding = FragmentTicketsBinding.inflate(inflater, container, false);
    // The filter and scan buttons stay hidden until setRefreshing and showLoadingDialog turn them
    // on.
    binding.filterButton.setVisibility(View.GONE);
    binding.scanButton.hide();
    // A new presenter is built with each view, from the arguments set in newInstance.
    presenter = new ListTicketsPresenter(this, getArguments());
    return binding.getRoot();
  }

  @Override
  public void showEmptyList() {
    removeEmptyView(binding.getRoot());
    binding.ticketList.setVisibility(View.VISIBLE);
  }

  @Override
  public void openTicket(Ticket ticket) {
    Intent intent = new Intent(getContext(), DetailTicketActivity.class);
    intent.putExtra("ticket", ticket);
    // The presenter's page index is sent under "type_list", the same key newInstance uses for the
    // list type.
    intent.putExtra("type_list", presenter.getPageIndex());
    intent.putExtra("color", color);
    resultLauncher.launch(intent, result -> onDetailResult((ActivityResult) result));
  }

  @Override
  public void showCalendarEvents(
          ArrayList calendarDays, int position, int length) {
    // position and length are the day and month from the calendar tap; the row the user picks
    // opens its ticket.
    DialogHelper.showLaborRequestDays((BaseActivity) getActivity(), calendarDays, position, length, false, (
        dialog, position1) -> onCalendarDayPicked(calendarDays, dialog, position1));
  }
}
