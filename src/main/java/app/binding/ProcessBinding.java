/*
 * Binds the process layout, giving typed access to six views under a LinearLayout root: three held
 * as plain View, a progress bar and two texts. Callers inflate the layout or pass an existing root
 * to bind. bind checks each id in a fixed order and throws a NullPointerException naming the first
 * absent one. An instance therefore exists only when all six are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for process.
 */
public final class ProcessBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View, so any view class under the button id is accepted.
   */
  @NonNull
  public final View button;

  @NonNull
  public final View category;

  @NonNull
  public final View image;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView date;

  /**
   * Private; only bind builds instances.
   */
  private ProcessBinding(@NonNull LinearLayout rootView, @NonNull View button, @NonNull View category, @NonNull View image, @NonNull ProgressBar progress, @NonNull TextView title, @NonNull TextView date) {
    this.rootView = rootView;
    this.button = button;
    this.category = category;
    this.image = image;
    this.progress = progress;
    this.title = title;
    this.date = date;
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
  public static ProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the new view. A true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order sets which id is reported: if both button and date are gone, the message
    // names button.
    missingId: {
      id = R.id.button;
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.category;
      View category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.image;
      View image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      // Throws a ClassCastException if the view under progress is not a ProgressBar.
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // Reached only after all six lookups returned a view.
      return new ProcessBinding((LinearLayout) rootView, button, category, image, progress, title, date);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
