/*
 * Gives typed access to the three views of a popup_option tree. Unlike the other bindings here, it
 * offers no one-argument inflate, so callers always state a parent, which may be null, and whether
 * to attach. bind finds option_text, secondary_view and extra_view in that order and throws at the
 * first one missing.
 */
package binding;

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
 * Binds the views of the layout {@code popup_option}: one option row of a popup dialog.
 */
public final class PopupOptionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionText;

  @NonNull
  public final TextView secondaryView;

  /**
   * Held as a plain View, so any view type with this ID is accepted.
   */
  @NonNull
  public final View extraView;

  private PopupOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView optionText,
      @NonNull TextView secondaryView, @NonNull View extraView) {
    this.rootView = rootView;
    this.optionText = optionText;
    this.secondaryView = secondaryView;
    this.extraView = extraView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout parameters; addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static PopupOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.option_text;
      TextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }
      id = R.id.secondary_view;
      TextView secondaryView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryView == null) {
        break missingId;
      }
      id = R.id.extra_view;
      View extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }
      return new PopupOptionBinding((LinearLayout) rootView, optionText, secondaryView, extraView);
    }
    // With option_text found but secondary_view missing, id is R.id.secondary_view and extra_view
    // is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
