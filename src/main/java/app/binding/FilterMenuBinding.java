/*
 * Wraps an inflated filter_menu layout, giving typed access to a FABRevealMenu and to the filter
 * row's container, label, background and icon. The inflate methods inflate the layout and pass the
 * root to bind. bind resolves five IDs in order and either returns a binding holding all of them
 * or throws naming the first one not found. The binding only stores references and never changes
 * the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.melnenix.library.fabmenu.view.FABRevealMenu;

/**
 * Binding for filter_menu.
 */
public final class FilterMenuBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FABRevealMenu fabMenu;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final TextView filterLabel;

  @NonNull
  public final RelativeLayout filterBackground;

  @NonNull
  public final ImageView filterIcon;

  private FilterMenuBinding(@NonNull LinearLayout rootView, @NonNull FABRevealMenu fabMenu, @NonNull LinearLayout filterContainer, @NonNull TextView filterLabel, @NonNull RelativeLayout filterBackground, @NonNull ImageView filterIcon) {
    this.rootView = rootView;
    this.fabMenu = fabMenu;
    this.filterContainer = filterContainer;
    this.filterLabel = filterLabel;
    this.filterBackground = filterBackground;
    this.filterIcon = filterIcon;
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
  public static FilterMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done explicitly on the next line,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.filter_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss. For example, if fab_menu and
    // filter_container resolve but filter_label does not, id is left at filter_label and the last
    // two lookups never run.
    missingId: {
      id = R.id.fab_menu;
      FABRevealMenu fabMenu = (FABRevealMenu) ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.filter_container;
      LinearLayout filterContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filter_label;
      TextView filterLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      id = R.id.filter_background;
      RelativeLayout filterBackground = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterBackground == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      ImageView filterIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      // The root cast means filter_menu's top-level view must be a LinearLayout; otherwise this
      // throws ClassCastException rather than the missing-view error.
      return new FilterMenuBinding((LinearLayout) rootView, fabMenu, filterContainer, filterLabel, filterBackground, filterIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
