/*
 * Binds the record_sound layout: a LinearLayout root holding a pulse container, a max label,
 * cancel and stop views and a Chronometer. Callers reach bind either directly with a root view or
 * through inflate. bind checks all five children in a fixed order before it builds the binding,
 * and throws on the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for record_sound.
 */
public final class RecordSoundBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pulseContainer;

  @NonNull
  public final TextView maxLabel;

  /**
   * Typed as plain View, so the layout may use any view class for cancel_button and stop_button
   * without a cast failing here.
   */
  @NonNull
  public final View cancelButton;

  @NonNull
  public final View stopButton;

  @NonNull
  public final Chronometer chronometer;

  private RecordSoundBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pulseContainer, @NonNull TextView maxLabel, @NonNull View cancelButton, @NonNull View stopButton, @NonNull Chronometer chronometer) {
    this.rootView = rootView;
    this.pulseContainer = pulseContainer;
    this.maxLabel = maxLabel;
    this.cancelButton = cancelButton;
    this.stopButton = stopButton;
    this.chronometer = chronometer;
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
  public static RecordSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_sound, parent, false);
    // With attachToParent true the parent must be non-null; the view was inflated detached and is
    // attached only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordSoundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup so the code after the labeled block can report which
      // of the five was missing, for example chronometer when only it is absent.
      id = R.id.pulse_container;
      LinearLayout pulseContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pulseContainer == null) {
        break missingId;
      }

      id = R.id.max_label;
      TextView maxLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (maxLabel == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.stop_button;
      View stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = (Chronometer) ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      // Only reached when all five lookups returned non-null; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new RecordSoundBinding((LinearLayout) rootView, pulseContainer, maxLabel, cancelButton, stopButton, chronometer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
