/*
 * Binds the section layout: a LinearLayout root, a fields container LinearLayout and three
 * TextViews for the add button, the total and the title. Either inflate overload inflates the
 * layout and passes its root to bind, which requires all four children and stops at the first
 * missing id with a NullPointerException.
 */
package app.binding;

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
 * Binding for section.
 */
public final class SectionBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * add_button is bound as a TextView, so the view in the layout must be a TextView or a subclass
   * of it.
   */
  @NonNull
  public final TextView addButton;

  @NonNull
  public final LinearLayout fieldsContainer;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView titleText;

  private SectionBinding(@NonNull LinearLayout rootView, @NonNull TextView addButton, @NonNull LinearLayout fieldsContainer, @NonNull TextView totalText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.fieldsContainer = fieldsContainer;
    this.totalText = totalText;
    this.titleText = titleText;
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
  public static SectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section, parent, false);
    // Attachment happens here and not in inflate, and it needs a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides the error: with add_button present but fields_container and
      // title_text absent, the message names fields_container.
      id = R.id.add_button;
      TextView addButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.fields_container;
      LinearLayout fieldsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fieldsContainer == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All four children were found; the cast of the root to LinearLayout is the last check.
      return new SectionBinding((LinearLayout) rootView, addButton, fieldsContainer, totalText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
