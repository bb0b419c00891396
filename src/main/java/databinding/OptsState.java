/*
 * Inflates activity_add_event_location, or binds an existing root, and resolves thirteen child
 * views from the title input and location switch through the map, pin images and progress bar to
 * the save button. These are kept in final fields. inflate takes no parent, so the binding is
 * built detached. bind checks the IDs one by one in field order and gives up at the first missing
 * one. The root must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.ui.events.event_map_location.CustomMapView;

/**
 * Binding for activity_add_event_location (the map screen where a location is picked).
 */
public final class OptsState {
  /**
   * Root of the layout. bind casts the given view to LinearLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final EditText titleInput;

  @NonNull
  public final Switch currentLocationSwitch;

  @NonNull
  public final TextView coordinatesLabel;

  @NonNull
  public final LinearLayout coordinatesContainer;

  @NonNull
  public final CustomMapView mapView;

  @NonNull
  public final ImageView pinShadow;

  @NonNull
  public final ImageView pinIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView openSettingsLink;

  @NonNull
  public final ButtonView saveButton;

  /**
   * Private, so instances come only from bind after all thirteen lookups have succeeded.
   */
  private OptsState(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout titleContainer, @NonNull TextView titleLabel, @NonNull EditText titleInput, @NonNull Switch currentLocationSwitch, @NonNull TextView coordinatesLabel, @NonNull LinearLayout coordinatesContainer, @NonNull CustomMapView mapView, @NonNull ImageView pinShadow, @NonNull ImageView pinIcon, @NonNull ProgressBar progressBar, @NonNull TextView openSettingsLink, @NonNull ButtonView saveButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleContainer = titleContainer;
    this.titleLabel = titleLabel;
    this.titleInput = titleInput;
    this.currentLocationSwitch = currentLocationSwitch;
    this.coordinatesLabel = coordinatesLabel;
    this.coordinatesContainer = coordinatesContainer;
    this.mapView = mapView;
    this.pinShadow = pinShadow;
    this.pinIcon = pinIcon;
    this.progressBar = progressBar;
    this.openSettingsLink = openSettingsLink;
    this.saveButton = saveButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptsState inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // own layout attributes are not applied and nothing is attached. The caller must add getRoot()
    // somewhere itself.
    View root = inflater.inflate(R.layout.activity_add_event_location, null, false);
    return bind(root);
  }

  /**
   * Looks up each view under rootView. A missing one ends the labelled block, and the later views
   * are never searched.
   */
  @NonNull
  public static OptsState bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so after a break it holds the failing ID; for example,
    // when pin_shadow is found but pin_icon is not, it holds R.id.pin_icon.
    missingId: {
      id = R.id.toolbar;
      // A view under this ID that is not a Toolbar fails here with ClassCastException, not with
      // the missing-view error.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.title_input;
      EditText titleInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.current_location_switch;
      Switch currentLocationSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (currentLocationSwitch == null) {
        break missingId;
      }

      id = R.id.coordinates_label;
      TextView coordinatesLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (coordinatesLabel == null) {
        break missingId;
      }

      id = R.id.coordinates_container;
      LinearLayout coordinatesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatesContainer == null) {
        break missingId;
      }

      id = R.id.map_view;
      // The map view in the layout must be a CustomMapView or a subclass of it, or this cast
      // throws.
      CustomMapView mapView = (CustomMapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.pin_shadow;
      ImageView pinShadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pinShadow == null) {
        break missingId;
      }

      id = R.id.pin_icon;
      ImageView pinIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pinIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.open_settings_link;
      TextView openSettingsLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (openSettingsLink == null) {
        break missingId;
      }

      id = R.id.save_button;
      ButtonView saveButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root cast comes last, so a wrongly typed root is detected only after every child has
      // been found.
      return new OptsState((LinearLayout) rootView, toolbar, titleContainer, titleLabel, titleInput, currentLocationSwitch, coordinatesLabel, coordinatesContainer, mapView, pinShadow, pinIcon, progressBar, openSettingsLink, saveButton);
    }
    // getResourceName turns the ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
