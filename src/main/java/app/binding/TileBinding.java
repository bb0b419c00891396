/*
 * Binds a tile layout to typed references for a container view, a title text, an icon and the
 * icon's background view. bind looks up the four children in that order. It casts only title and
 * icon to specific widget types, while container and iconBackground stay plain View. inflate
 * produces the tree and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for tile.
 */
public final class TileBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View container;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View iconBackground;

  private TileBinding(@NonNull LinearLayout rootView, @NonNull View container, @NonNull TextView title, @NonNull ImageView icon, @NonNull View iconBackground) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.icon = icon;
    this.iconBackground = iconBackground;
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
  public static TileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // container is kept as a plain View, like iconBackground, so any view type with these ids is
      // accepted. Only the title and icon lookups can fail with ClassCastException.
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon;
      // The cast requires the view found under R.id.icon to be an ImageView. A null result is
      // checked after the cast, which is valid because casting null does not throw.
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_background;
      // If the root holds container, title and icon but no icon_background, the first three
      // lookups succeed and the exception below names icon_background.
      View iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      return new TileBinding((LinearLayout) rootView, container, title, icon, iconBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
