/*
 * Binds the item_button layout, a ConstraintLayout root holding a ButtonView and an ImageView.
 * inflate builds the tree, and bind finds both children by id, returning the holder or throwing
 * for the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binding for item_button: the register button and the calendar button that WorkingHoursAdapter2's
 * ButtonViewHolder uses.
 */
public final class ItemButtonBinding {
  /**
   * Typed as ConstraintLayout, so getRoot and getRootView both return that type, and bind fails
   * with ClassCastException if the root is a different class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonView button;

  @NonNull
  public final ImageView icon;

  private ItemButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonView button, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies LayoutParams for the root; attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      ButtonView button = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only after both button and icon resolved. A missing button is reported even if
      // icon is also absent.
      return new ItemButtonBinding((ConstraintLayout) rootView, button, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
