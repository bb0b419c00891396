/*
 * Binds the working-hours schedule screen: a ConstraintLayout root with a LinearLayout container
 * and a toolbar. inflate creates working_hours_settings_schedule unattached, optionally adds it to
 * the parent, and passes it to bind. bind must find container and then toolbar before it builds
 * the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;

public final class WorkingHoursSettingsScheduleBinding {
  private final ConstraintLayout rootView;

  /**
   * Unlike the container field in the notification binding, this one is a child looked up by
   * R.id.container, not the root.
   */
  public final LinearLayout container;

  public final Toolbar toolbar;

  private WorkingHoursSettingsScheduleBinding(ConstraintLayout rootView,
      LinearLayout container, Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WorkingHoursSettingsScheduleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WorkingHoursSettingsScheduleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout params; attachToParent true with a null parent
    // would throw at addView.
    View root = inflater.inflate(R.layout.working_hours_settings_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WorkingHoursSettingsScheduleBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // If container is missing, the toolbar lookup is skipped and the error names container.
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new WorkingHoursSettingsScheduleBinding((ConstraintLayout) rootView, container,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
