/*
 * Shows one ticket type as a toolbar plus a row of tabs, and puts a new tickets fragment into a
 * container each time a tab is selected. The presenter is created in onCreate and drives the
 * screen through the TicketsView calls: it clears the tabs, adds them, asks for width adjustment,
 * then calls setupTabs, which installs the selection listener and selects the first tab, or shows
 * an empty view when there are no tabs. The accent color set by the presenter is reused for the
 * tab indicator, selected titles, toolbar and status bar. The optionsVisible flag switches both
 * the toolbar style and what back does.
 */
package com.valtevel.brasarex.ui.reports.list_tickets;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.binding.TabsTicketsBinding;
import app.tickets.TicketsFragment;

import com.google.android.material.tabs.TabLayout;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import screen.ScreenUtils;

import java.util.ArrayList;

public class TabsTicketsActivity extends BaseActivity implements TicketsView {

  private TabsTicketsBinding binding;
  private TicketsFragment ticketsFragment;
  private TicketsCallback presenter;
  private int accentColor;
  /**
   * Handed to every new fragment; it changes only through setTickets, so it affects only fragments
   * built after that call.
   */
  private ArrayList tickets;
  /**
   * Tag of the last selected tab, as set in addTab (the presenter uses 1001 or 1002); passed to
   * each new fragment.
   */
  private int selectedTabId;
  /**
   * Kept so setupTabs can detach the previous listener, because setupTabs can run more than once
   * (once from cache, then again from the network).
   */
  private TabLayout.OnTabSelectedListener tabSelectedListener;
  private boolean optionsVisible;
  /**
   * Assigned in onPrepareOptionsMenu; setOptionsVisible dereferences it, so it must not be called
   * before the menu is prepared.
   */
  private MenuItem optionsMenuItem;

  public TabsTicketsActivity() {
    tickets = new ArrayList<>();
    optionsVisible = false;
    // Starts from the global accent; the presenter overwrites it through setAccentColor while
    // onCreate runs.
    accentColor =  CommonUtils.accentColor;
  }

  /**
   * Tints the up indicator with the global CommonUtils.accentColor, not with the per-screen field.
   */
  private void resetBackIcon() {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      final Drawable upArrow = getResources().getDrawable(2131231384);

      // Tint the icon
      upArrow.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);

      // Set new icon
      actionBar.setHomeAsUpIndicator(upArrow);
    }
  }

  /**
   * Always builds a fresh fragment for the current selectedTabId rather than reusing one.
   */
  private void showTicketsFragment(TypeTicket typeTicket) {
    ticketsFragment = TicketsFragment.newInstance(selectedTabId, typeTicket, tickets, accentColor);
    ticketsFragment.setTabs(this);

    if (isActivityAlive()) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.contentWallNotif, ticketsFragment);
      // commit throws IllegalStateException once the activity state is saved; logging it drops
      // that swap instead of crashing.
      try {
        transaction.commit();
      } catch (IllegalStateException e) {
        Logger.error("TabsTicketsActivity", "transaction", e);
      }
    }
  }

  /**
   * Looks for an existing EmptyView first, so repeated calls reuse one view instead of stacking
   * several in the root.
   */
  private void showEmptyState(boolean enabled) {
    if (enabled) {
      EmptyView emptyView = findEmptyView(binding.getRoot());
      if (emptyView == null) {
        emptyView = new EmptyView(getActivity());
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        binding.getRoot().addView(emptyView);
      }
      emptyView.showText(SessionStore.getText("ZERO_INCIDENCES"), R.drawable.wow_icon_empty_state_docs);
      binding.content.tabLayout.setVisibility(View.GONE);
      binding.content.pager.setVisibility(View.GONE);
    } else {
      // Hiding reverses both steps: the empty view is removed and the tabs and pager are shown
      // again.
      removeEmptyView(binding.getRoot());
      binding.content.tabLayout.setVisibility(View.VISIBLE);
      binding.content.pager.setVisibility(View.VISIBLE);
    }
  }

  // region Tabs View
  @Override
  public void clearTabs() {
    binding.content.tabLayout.removeAllTabs();
  }

  @Override
  public void showErrorState() {
    binding.content.getRoot().setVisibility(View.GONE);
    binding.errorView.setVisibility(View.VISIBLE);
  }

  @Override
  public void addTab(int pos, String text, int id) {

      TabLayout.Tab tab = binding.content.tabLayout.newTab();
      // The int id becomes the tab tag, which onTabSelected casts back into selectedTabId.
      tab.setTag(id);

      View v = getLayoutInflater().inflate(R.layout.option_tab, null);

      TextView title = (TextViewCF) v.findViewById(R.id.tabTitle);
      title.setText(text);
      // Titles start neutral; only the selection listener switches one to the accent color.
      title.setTextColor(ContextCompat.getColor(this, R.color.neutral_secondary));

      v.setLayoutParams(
          new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));

      tab.setCustomView(v);

      // Inserted unselected, so adding tabs fires no selection callback; setupTabs selects the
      // first tab itself.
      binding.content.tabLayout.addTab(tab, pos, false);
    }

  @Override
  public void setToolbarTitle(String title) {
    // Get the ActionBar here to configure the way it behaves.
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      final Drawable upArrow = ContextCompat.getDrawable(getContext(), 2131231384);

      actionBar.setDisplayShowHomeEnabled(true);

      actionBar.setDisplayHomeAsUpEnabled(true);

      // With options shown, the toolbar is white with an accent back icon. Otherwise the title and
      // icon are white on an accent background.
      if (optionsVisible) {
        actionBar.setTitle(Html.fromHtml("<font color='" + ContextCompat.getColor(this, R.color.profile_incidence_p) + "'>" + title + "</font>"));
        // Tint the icon
        upArrow.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);

        // Set new icon
        actionBar.setHomeAsUpIndicator(upArrow);

        ColorDrawable actionBarBackground =
            new ColorDrawable(
                ContextCompat.getColor(this, R.color.white_100));

        actionBar.setBackgroundDrawable(actionBarBackground);
      } else {
        actionBar.setTitle(Html.fromHtml("<font color='" + CommonUtils.getHexColor(this, R.color.white_100) + "'>" + title + "</font>"));
        // Tint the icon
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);

        // Set new icon
        actionBar.setHomeAsUpIndicator(upArrow);

        // Masks off alpha and prints six hex digits, so parseColor yields an opaque color; e.g.
        // 0xFF3366CC becomes "#3366cc".
        String c = String.format("#%06x", accentColor & 0xffffff);

        ColorDrawable actionBarBackground = new ColorDrawable(Color.parseColor(c));
        actionBar.setBackgroundDrawable(actionBarBackground);
      }

      // The status bar follows the accent color in both styles.
      setStatusBarColor(accentColor);
    }
  }

  // region View
  @Override
  public void showLoading(String message) {
    setLoadingMessage(message);
    showLoadingDialog();
  }

  @Override
  public void errorService(HappyException ex) {
    handleError(ex);
  }

  @Override
  public void finishLoading() {
    hideLoadingDialog();
  }

  @Override
  public Activity getActivity() {
    return this;
  }

  @Override
  public Context getContext() {
    // Returns the application context, which is used for resources and the screen width.
    return getApplicationContext();
  }

  @Override
  public void setAccentColor(int accentColor) {
    this.accentColor = accentColor;
  }

  @Override
  public void adjustTabWidths() {
    // Tab custom views have no width until they are laid out, so the measuring waits for a layout
    // pass. The listener removes itself so it runs only once per call.
    binding.content.tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {

          @Override
          public void onGlobalLayout() {
            binding.content.tabLayout.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);

            int screenWidth = ContextUtils.getScreenWidth(getContext());
            // The limit is 85% of the screen. For a 1080px screen, padding is 162 and maxWidth is
            // 918.
            int padding = screenWidth * 15 / 100;
            int maxWidth = screenWidth - padding;

            int finalWidth = 0;
            for (int i = 0; i < binding.content.tabLayout.getTabCount(); i++) {
              // Each tab counts its custom view width plus a 20dp allowance.
              finalWidth += binding.content.tabLayout.getTabAt(i).getCustomView().getWidth()
                  + ScreenUtils.dpToPx(getContext(), 20);
            }

            // If the total fits under the limit, the tabs are fixed and stretched across the full
            // width. Otherwise they scroll, and if the total is still narrower than the screen,
            // the gap is shared out. For example, a total of 1000 on a 1080px screen with 2 tabs
            // widens each tab by 40px.
            if (finalWidth < maxWidth) {
              binding.content.tabLayout.setTabMode(TabLayout.MODE_FIXED);
              ViewGroup.LayoutParams params = binding.content.tabLayout.getLayoutParams();
              params.width = ViewGroup.LayoutParams.MATCH_PARENT;
              binding.content.tabLayout.setLayoutParams(params);
            } else {
              binding.content.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

              if (finalWidth < ContextUtils.getScreenWidth(getContext())) {
                int newWidth = (ContextUtils.getScreenWidth(getContext()) - finalWidth) / binding.content.tabLayout.getTabCount();

                for (int i = 0; i < binding.content.tabLayout.getTabCount(); i++) {
                  // The cast requires the option_tab layout's root to be a LinearLayout.
                  ViewGroup.LayoutParams params = ((LinearLayout) binding.content.tabLayout.getTabAt(i).getCustomView()).getLayoutParams();
                  params.width = binding.content.tabLayout.getTabAt(i).getCustomView().getWidth() + newWidth;
                  binding.content.tabLayout.getTabAt(i).getCustomView().setLayoutParams(params);
                }
              }
            }
          }
        });
  }
  // endregion

  @Override
  public void onBackPressed() {
    // While options are shown, back refreshes the fragment's data and stays on the screen.
    if (optionsVisible) {
      ticketsFragment.refreshData();
    } else {
      // Re-tints the back icon before leaving, but only when the ticket type did not arrive in the
      // intent.
      if (presenter.needsRemoteFetch()) {
        resetBackIcon();
      }

      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = TabsTicketsBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    setSupportActionBar(binding.toolbar);

    // The presenter constructor reads the intent and may immediately set the title and build tabs.
    // Because of that, binding and the support action bar must be set before this line.
    presenter = new TicketsPresenter(this, getIntent());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_profile, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.options_icon) {
      // Passes the click to the current fragment along with the menu item's view.
      ticketsFragment.onViewClick(findViewById(R.id.options_icon));
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    //Option menu
    boolean toRet = super.onPrepareOptionsMenu(menu);
    // Each time the menu is prepared, the item is tinted with the accent and hidden again; only
    // setOptionsVisible shows it.
    optionsMenuItem = menu.findItem(R.id.options_icon);
    optionsMenuItem.getIcon().setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
    optionsMenuItem.setVisible(false);
    return toRet;
  }

  @Override
  public void setupTabs(TypeTicket ticketType) {
    // With no tabs (the type allows neither creating nor managing), only the empty state is shown.
    if (binding.content.tabLayout.getTabCount() > 0) {
      showEmptyState(false);

      binding.content.tabLayout.setSelectedTabIndicatorColor(accentColor);
      binding.content.tabLayout.
          setTabTextColors(ContextCompat.getColor(this, R.color.neutral_secondary),
              accentColor);

      // Setup listener
      binding.content.tabLayout.setSmoothScrollingEnabled(true);

      // Without this, each setupTabs call would add another listener, and one selection would
      // build several fragments.
      if (tabSelectedListener != null) {
        binding.content.tabLayout.removeOnTabSelectedListener(tabSelectedListener);
      }

      // onTabSelected colors the selected title with the accent, records the tab id, refreshes the current
      // fragment and shows a new one. onTabUnselected resets a title to neutral. onTabReselected does nothing.
      tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
          TextViewCF tabTitle = tab.getCustomView().findViewById(R.id.tabTitle);
          tabTitle.setTextColor(accentColor);

          // The tag set in addTab is an Integer, so the cast unboxes it.
          selectedTabId = (int) tab.getTag();
          // Refreshes the outgoing fragment before it is replaced.
          if (ticketsFragment != null) {
            ticketsFragment.refreshData();
          }

          showTicketsFragment(ticketType);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
          TextViewCF tabTitle = tab.getCustomView().findViewById(R.id.tabTitle);
          tabTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.neutral_secondary));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
      };

      binding.content.tabLayout.addOnTabSelectedListener(tabSelectedListener);

      TabLayout.Tab tab = binding.content.tabLayout.getTabAt(0);

      // The tabs were added unselected, so this selection fires onTabSelected, which creates the
      // first fragment.
      tab.select();
    } else {
      showEmptyState(true);
    }
  }

  public void showTitle(String name) {
    setToolbarTitle(name);
  }

  /**
   * Only shows or hides the menu item and stores the flag; the toolbar style changes on the next
   * setToolbarTitle call.
   */
  public void setOptionsVisible(boolean visible) {
    if (visible) {
      optionsMenuItem.setVisible(true);
      optionsVisible = true;
    } else {
      optionsMenuItem.setVisible(false);
      optionsVisible = false;
    }
  }

  public void setTickets(ArrayList tickets) {
    this.tickets = tickets;
  }
  // endregion
}
