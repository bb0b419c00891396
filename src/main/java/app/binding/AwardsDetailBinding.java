/*
 * Wraps the views of the activity_awards_detail layout in one object, so callers reach them
 * through typed fields instead of repeated lookups. Both inflate overloads build the view tree and
 * hand its root to bind. bind looks up each required child by id in a fixed order and constructs
 * the binding only when all thirteen are found. A missing child stops the lookups at the first gap
 * and becomes a NullPointerException naming that resource, so a layout edit that removes a view
 * fails at bind time instead of at first use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

public final class AwardsDetailBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the view it receives to
   * CoordinatorLayout, so a layout whose root is another type fails there with ClassCastException.
   */
  private final CoordinatorLayout rootView;

  public final ButtonView catalogButton;

  public final ImageView coinImage;

  public final TextView coinName;

  public final LinearLayout contentContainer;

  public final ImageView emptyIcon;

  public final LinearLayout exchangeCoins;

  public final LinearLayout layoutCoin;

  public final NestedScrollView nestedScroll;

  public final FrameLayout singleTab;

  public final FrameLayout tab;

  public final TabLayout tabSelector;

  public final LinearLayout tabsLayout;

  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private AwardsDetailBinding(CoordinatorLayout rootView, ButtonView catalogButton,
      ImageView coinImage, TextView coinName, LinearLayout contentContainer, ImageView emptyIcon,
      LinearLayout exchangeCoins, LinearLayout layoutCoin, NestedScrollView nestedScroll,
      FrameLayout singleTab, FrameLayout tab, TabLayout tabSelector, LinearLayout tabsLayout,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.catalogButton = catalogButton;
    this.coinImage = coinImage;
    this.coinName = coinName;
    this.contentContainer = contentContainer;
    this.emptyIcon = emptyIcon;
    this.exchangeCoins = exchangeCoins;
    this.layoutCoin = layoutCoin;
    this.nestedScroll = nestedScroll;
    this.singleTab = singleTab;
    this.tab = tab;
    this.tabSelector = tabSelector;
    this.tabsLayout = tabsLayout;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root to hand to setContentView or to add to a container; all the child fields lie
   * beneath it.
   */
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the layout is inflated detached and no container supplies
   * layout params for its root.
   */
  public static AwardsDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AwardsDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // here. Attaching is done by addView below, which keeps the returned view equal to the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_awards_detail, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that is already inflated. The order of the lookups below decides which id is
   * named when several are missing.
   */
  public static AwardsDetailBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the resource it
    // was looking for, so the code after the block knows which view was absent. Reaching the
    // return inside means every lookup succeeded.
    missingId: {
      id = R.id.catalog_button;
      // findChildViewById searches beneath rootView, not rootView itself, so the root can't
      // satisfy any of these ids.
      ButtonView catalogButton = ViewBindings.findChildViewById(rootView, id);
      if (catalogButton == null) {
        break missingId;
      }

      id = R.id.coin_image;
      ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
      if (coinImage == null) {
        break missingId;
      }

      id = R.id.coin_name;
      TextView coinName = ViewBindings.findChildViewById(rootView, id);
      if (coinName == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.exchange_coins;
      LinearLayout exchangeCoins = ViewBindings.findChildViewById(rootView, id);
      if (exchangeCoins == null) {
        break missingId;
      }

      id = R.id.layout_coin;
      LinearLayout layoutCoin = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoin == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.single_tab;
      FrameLayout singleTab = ViewBindings.findChildViewById(rootView, id);
      if (singleTab == null) {
        break missingId;
      }

      id = R.id.tab;
      FrameLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tab_selector;
      TabLayout tabSelector = ViewBindings.findChildViewById(rootView, id);
      if (tabSelector == null) {
        break missingId;
      }

      id = R.id.tabs_layout;
      LinearLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Each local passed here is non-null, since any null result has already left the block.
      return new AwardsDetailBinding((CoordinatorLayout) rootView, catalogButton, coinImage,
          coinName, contentContainer, emptyIcon, exchangeCoins, layoutCoin, nestedScroll,
          singleTab, tab, tabSelector, tabsLayout, toolbar);
    }
    // getResourceName gives the full package:type/name form, so a missing coin_name view produces
    // a message ending in id/coin_name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never hold a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
