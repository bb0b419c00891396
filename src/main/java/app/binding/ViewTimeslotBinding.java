/*
 * Wraps the inflated view_timeslot layout as typed fields: a LinearLayout root with a title
 * TextView and an editButton ImageView. inflate creates the view and passes it to bind, and bind
 * alone can also wrap an already inflated view. The binding is built only once both children are
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for view_timeslot.
 */
public final class ViewTimeslotBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView editButton;

  private ViewTimeslotBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageView editButton) {
    this.rootView = rootView;
    this.title = title;
    this.editButton = editButton;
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
  public static ViewTimeslotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimeslotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_timeslot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeslotBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, title then edit_button. The first one that returns null leaves the
    // block with id still naming it; for example, a missing edit_button yields the message for
    // R.id.edit_button.
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageView editButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so binding a view whose root is another type
      // fails with ClassCastException rather than the missing-view error.
      return new ViewTimeslotBinding((LinearLayout) rootView, title, editButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
