/*
 * Binds the bottom_options_dialog layout: a title, a subtitle and a LinearLayout for option rows,
 * all under a LinearLayout root. bind resolves the three ids in order and builds the binding only
 * if all of them exist. Otherwise it throws with the resource name of the first missing id. The
 * binding does not include the option rows themselves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code bottom_options_dialog}: the bottom options dialog: a title and subtitle over the option rows.
 */
public final class BottomOptionsDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Only this container is bound. The binding keeps no references to rows placed in it at runtime.
   */
  @NonNull
  public final LinearLayout itemsContainer;

  private BottomOptionsDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull LinearLayout itemsContainer) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.itemsContainer = itemsContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomOptionsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the inflated root for bind. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bottom_options_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static BottomOptionsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Order title, subtitle, items_container: if subtitle and items_container are both missing,
    // only subtitle is reported.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.items_container;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three lookups
      // passed.
      return new BottomOptionsDialogBinding((LinearLayout) rootView, title, subtitle, itemsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
