/*
 * Gives typed access to the profile_option_info view tree: a collapsing toolbar, a header
 * background, a toolbar, a container, an ExpandableListView and two floating action buttons.
 * inflate creates the tree, and bind finds the seven views in a fixed order, from
 * collapsing_toolbar to refresh_button. It returns a binding only when all are present and throws
 * for the first missing ID.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for profile_option_info.
 */
public final class ProfileOptionInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Kept as a plain View, so any view type with this ID passes bind.
   */
  @NonNull
  public final View headerBackground;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ExpandableListView list;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final FloatingActionButton refreshButton;

  private ProfileOptionInfoBinding(@NonNull LinearLayout rootView, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull View headerBackground, @NonNull Toolbar toolbar, @NonNull LinearLayout container, @NonNull ExpandableListView list, @NonNull FloatingActionButton addButton, @NonNull FloatingActionButton refreshButton) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.headerBackground = headerBackground;
    this.toolbar = toolbar;
    this.container = container;
    this.list = list;
    this.addButton = addButton;
    this.refreshButton = refreshButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot. This class is not a View, so unlike View.getRootView it
   * does not climb to the top of an attached hierarchy.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ProfileOptionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileOptionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_option_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileOptionInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.list;
      ExpandableListView list = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.add_button;
      FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      FloatingActionButton refreshButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ProfileOptionInfoBinding((LinearLayout) rootView, collapsingToolbar, headerBackground, toolbar, container, list, addButton, refreshButton);
    }
    // For example, if the first four views are found but list is not, id is R.id.list and the
    // message ends in id/list; add_button and refresh_button are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
