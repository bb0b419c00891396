/*
 * Binds the filter_tickets layout: a LinearLayout root holding an apply ButtonView, a
 * clear-filters text, a form container and a toolbar. inflate builds the tree and passes its root
 * to bind. bind resolves the four children in the order apply, clear, form, toolbar. It returns a
 * binding only if all four exist, and otherwise throws with the first missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binding for filter_tickets.
 */
public final class FilterTicketsBinding {
  /**
   * Returned by getRoot; bind casts the top view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A custom view class; bind casts the view found under R.id.apply_button to it, so another type
   * with that ID throws ClassCastException.
   */
  @NonNull
  public final ButtonView applyButton;

  @NonNull
  public final TextView clearFilters;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final Toolbar toolbar;

  private FilterTicketsBinding(@NonNull LinearLayout rootView, @NonNull ButtonView applyButton, @NonNull TextView clearFilters, @NonNull LinearLayout formContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.clearFilters = clearFilters;
    this.formContainer = formContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it once
    // inflation has finished.
    View root = inflater.inflate(R.layout.filter_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterTicketsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id left on that view. Example: without form_container,
    // apply_button and clear_filters pass and the error names form_container, while the toolbar is
    // not searched.
    missingId: {
      id = R.id.apply_button;
      ButtonView applyButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.clear_filters;
      TextView clearFilters = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clearFilters == null) {
        break missingId;
      }

      id = R.id.form_container;
      LinearLayout formContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after the four children were found.
      return new FilterTicketsBinding((LinearLayout) rootView, applyButton, clearFilters, formContainer, toolbar);
    }
    // Turns the missing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
