package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for vacations.
 */
public final class VacationsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar collapsingToolbar;

  @NonNull
  public final View toolbar;

  @NonNull
  public final View fab;

  @NonNull
  public final TextView showRequestsButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final View fabMenu;

  @NonNull
  public final View appBar;

  @NonNull
  public final View contentView;

  private VacationsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar collapsingToolbar, @NonNull View toolbar, @NonNull View fab, @NonNull TextView showRequestsButton, @NonNull RecyclerView recyclerView, @NonNull View loadingView, @NonNull View fabMenu, @NonNull View appBar, @NonNull View contentView) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.fab = fab;
    this.showRequestsButton = showRequestsButton;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
    this.fabMenu = fabMenu;
    this.appBar = appBar;
    this.contentView = contentView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static VacationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VacationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
      id = R.id.collapsing_toolbar;
      Toolbar collapsingToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.fab;
      View fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.show_requests_button;
      TextView showRequestsButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showRequestsButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.fab_menu;
      View fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      return new VacationsBinding((LinearLayout) rootView, collapsingToolbar, toolbar, fab, showRequestsButton, recyclerView, loadingView, fabMenu, appBar, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
