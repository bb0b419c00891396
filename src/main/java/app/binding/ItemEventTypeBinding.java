/*
 * Binds the item_event_type layout, whose eight named child views all must exist for bind to
 * succeed, even for callers that touch only some of them. The inflate overloads create the tree
 * and pass it to bind, and the constructor stores each found view in a final field alongside the
 * private root.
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
 * Binding for item_event_type.
 */
public final class ItemEventTypeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final LinearLayout mapContainer;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView checkView;

  private ItemEventTypeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull LinearLayout checkLayout, @NonNull TextView title, @NonNull ImageView checkIcon, @NonNull LinearLayout mapContainer, @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull ImageView checkView) {
    this.rootView = rootView;
    this.container = container;
    this.checkLayout = checkLayout;
    this.title = title;
    this.checkIcon = checkIcon;
    this.mapContainer = mapContainer;
    this.iconView = iconView;
    this.titleView = titleView;
    this.checkView = checkView;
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
  public static ItemEventTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but left detached; addView runs
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_event_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventTypeBinding bind(@NonNull View rootView) {
    int id;
    // If title_view were absent, the lookups for container through icon_view would succeed, the
    // seventh would return null, and the message would end in id/title_view.
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.check_layout;
      LinearLayout checkLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.title;
      // title and titleView come from different IDs, title and title_view, so they are two
      // separate TextViews, as are checkIcon and checkView.
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.check_icon;
      ImageView checkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.map_container;
      LinearLayout mapContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.check_view;
      ImageView checkView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      // rootView is cast only after all eight children are found, so a non-LinearLayout root
      // throws ClassCastException rather than the missing-view message.
      return new ItemEventTypeBinding((LinearLayout) rootView, container, checkLayout, title, checkIcon, mapContainer, iconView, titleView, checkView);
    }
    // The numeric id is turned into its package:id/entry name so the exception states which
    // required view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
