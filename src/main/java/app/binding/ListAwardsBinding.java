/*
 * Binds the activity_list_awards layout to typed fields, in the same shape as the awards detail
 * binding but with an app bar, a collapsing toolbar and a containerList in place of the tab views.
 * inflate creates the tree and calls bind. bind resolves the eleven required children in
 * declaration order and builds the object only when every one is present. The first absent id
 * aborts the remaining lookups and is reported by name in a NullPointerException, and the root
 * must be a CoordinatorLayout for the final cast to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

public final class ListAwardsBinding {
  /**
   * Held privately; getRoot is the only way out, and it returns the same object that was passed to
   * bind.
   */
  private final CoordinatorLayout rootView;

  public final ButtonView actionButton;

  public final AppBarLayout appBar;

  public final ImageView coinImage;

  public final TextView coinName;

  public final RelativeLayout containerList;

  public final ImageView emptyIcon;

  public final LinearLayout exchangeCoins;

  public final LinearLayout layoutCoin;

  public final NestedScrollView nestedScroll;

  public final Toolbar toolbar;

  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Only bind calls this, after each argument has been checked for null.
   */
  private ListAwardsBinding(CoordinatorLayout rootView, ButtonView actionButton,
      AppBarLayout appBar, ImageView coinImage, TextView coinName, RelativeLayout containerList,
      ImageView emptyIcon, LinearLayout exchangeCoins, LinearLayout layoutCoin,
      NestedScrollView nestedScroll, Toolbar toolbar, CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.appBar = appBar;
    this.coinImage = coinImage;
    this.coinName = coinName;
    this.containerList = containerList;
    this.emptyIcon = emptyIcon;
    this.exchangeCoins = exchangeCoins;
    this.layoutCoin = layoutCoin;
    this.nestedScroll = nestedScroll;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is neither attached nor given layout params from a
   * container.
   */
  public static ListAwardsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListAwardsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. The addView below attaches
    // it only when asked, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_list_awards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below. For example, if both app_bar and toolbar were absent, the
   * error would name app_bar, the earlier check.
   */
  public static ListAwardsBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed.
    missingId: {
      id = R.id.action_button;
      ButtonView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // appBar and toolbarLayout are required just like the content views, so a layout without
      // them fails bind.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      id = R.id.container_list;
      RelativeLayout containerList = ViewBindings.findChildViewById(rootView, id);
      if (containerList == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a missing child is reported before
      // any ClassCastException caused by a wrong root type.
      return new ListAwardsBinding((CoordinatorLayout) rootView, actionButton, appBar, coinImage,
          coinName, containerList, emptyIcon, exchangeCoins, layoutCoin, nestedScroll, toolbar,
          toolbarLayout);
    }
    // Turns the failing numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
