/*
 * Binds the vacations layout: a FrameLayout root holding a collapsing app bar with a toolbar, a
 * scrolling content area with a loading indicator and a RecyclerView, a custom button for showing
 * requests, and a floating action button with a reveal menu. The inflate overloads create the tree
 * and pass it to bind. bind resolves nine children in order and returns a binding only when each
 * is found and has its declared type. getRoot and getRootView return a FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lacasadelascarcasas.casebook.R;
import com.melnenix.library.fabmenu.view.FABRevealMenu;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binding for vacations.
 */
public final class VacationsBinding {
  /**
   * Declared as FrameLayout, so bind casts the root to that type. A layout with a different root
   * element fails with ClassCastException after all child lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ButtonView showRequestsButton;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FABRevealMenu fabMenu;

  private VacationsBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar, @NonNull NestedScrollView contentView, @NonNull ProgressBar loadingView, @NonNull RecyclerView recyclerView, @NonNull ButtonView showRequestsButton, @NonNull FloatingActionButton fab, @NonNull FABRevealMenu fabMenu) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.contentView = contentView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.showRequestsButton = showRequestsButton;
    this.fab = fab;
    this.fabMenu = fabMenu;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static VacationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VacationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. Adding is done below and only on request,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.vacations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VacationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The app bar, collapsing toolbar and toolbar are each found by a separate search over the
      // root's children rather than through one another. Each must carry its own id somewhere
      // under the root, and their nesting is not checked.
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content_view;
      NestedScrollView contentView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // recycler_view is searched independently of content_view, so it is required wherever it
      // sits under the root, inside the NestedScrollView or not.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.show_requests_button;
      ButtonView showRequestsButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (showRequestsButton == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fab_menu;
      // fab_menu is the last lookup, so a root that has every other id reaches this point. If only
      // fab_menu is missing, the exception below names R.id.fab_menu.
      FABRevealMenu fabMenu = (FABRevealMenu) ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      return new VacationsBinding((FrameLayout) rootView, appBar, collapsingToolbar, toolbar, contentView, loadingView, recyclerView, showRequestsButton, fab, fabMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
