/*
 * Binds a chat location row: a LinearLayout root with a location pin, a title, a RelativeLayout
 * map container, a map image and a map error text. The inflate overloads inflate without
 * attaching, add the root to the parent when asked, and then call bind. bind resolves the five
 * children in order and builds the binding only if all of them exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for chat_location.
 */
public final class ChatLocationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView locationPin;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as RelativeLayout, so bind's cast fails if the layout uses another class at
   * map_container.
   */
  @NonNull
  public final RelativeLayout mapContainer;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final TextView mapErrorText;

  private ChatLocationBinding(@NonNull LinearLayout rootView, @NonNull ImageView locationPin, @NonNull TextView titleText, @NonNull RelativeLayout mapContainer, @NonNull ImageView mapImage, @NonNull TextView mapErrorText) {
    this.rootView = rootView;
    this.locationPin = locationPin;
    this.titleText = titleText;
    this.mapContainer = mapContainer;
    this.mapImage = mapImage;
    this.mapErrorText = mapErrorText;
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
  public static ChatLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root rather than parent.
    View root = inflater.inflate(R.layout.chat_location, parent, false);
    // parent is required to be non-null here, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.location_pin;
      ImageView locationPin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationPin == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.map_container;
      RelativeLayout mapContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_image;
      // No explicit cast here: findChildViewById is generic, so the type is inferred from the
      // ImageView variable, and a view of the wrong class still throws ClassCastException at this
      // assignment.
      ImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.map_error_text;
      TextView mapErrorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mapErrorText == null) {
        break missingId;
      }

      return new ChatLocationBinding((LinearLayout) rootView, locationPin, titleText, mapContainer, mapImage, mapErrorText);
    }
    // For example, with only map_error_text absent, the four earlier lookups pass and the message
    // ends with :id/map_error_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
