/*
 * Holds the four required views of activity_filter under a LinearLayout root: a toolbar, a filters
 * LinearLayout, a TextView and a ButtonView. Both inflate overloads end in bind. bind resolves
 * toolbar, filters_container, remove_filters_button and apply_filters_button in that order and
 * throws NullPointerException naming the first one that is absent.
 */
package binding;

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
 * Binding for activity_filter.
 */
public final class FilterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout filtersContainer;

  /**
   * Typed as TextView, so bind requires only a TextView or a subclass at remove_filters_button.
   */
  @NonNull
  public final TextView removeFiltersButton;

  @NonNull
  public final ButtonView applyFiltersButton;

  private FilterBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout filtersContainer, @NonNull TextView removeFiltersButton, @NonNull ButtonView applyFiltersButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.filtersContainer = filtersContainer;
    this.removeFiltersButton = removeFiltersButton;
    this.applyFiltersButton = applyFiltersButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the filter layout's root. It joins parent
    // only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      // The explicit cast throws ClassCastException when the view with this id is not a Toolbar. A
      // null result passes the cast and is caught by the check below.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.filters_container;
      LinearLayout filtersContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filtersContainer == null) {
        break missingId;
      }

      id = R.id.remove_filters_button;
      TextView removeFiltersButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (removeFiltersButton == null) {
        break missingId;
      }

      id = R.id.apply_filters_button;
      ButtonView applyFiltersButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (applyFiltersButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root must be a LinearLayout for the cast
      // to pass.
      return new FilterBinding((LinearLayout) rootView, toolbar, filtersContainer, removeFiltersButton, applyFiltersButton);
    }
    // For example, if remove_filters_button is missing, id holds that id, apply_filters_button is
    // never checked, and the message names remove_filters_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
