/*
 * Binds one catalog entry row: a LinearLayout root holding an image, a price with a coin icon, a
 * title, a frame, and a category image with its label. Callers inflate through either overload or
 * pass an existing row to bind. bind looks up all eight children in declaration order and only
 * then calls the private constructor. If any child is missing, no object is made and the error
 * names that child's id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for catalog_item.
 */
public final class CatalogItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All eight child fields are final and set once, so a binding stays tied to the row it was built
   * from.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView categoryLabel;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null here.
   */
  private CatalogItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull LinearLayout container, @NonNull ImageView coinIcon, @NonNull TextView price, @NonNull TextView title, @NonNull FrameLayout frame, @NonNull ImageView categoryImage, @NonNull TextView categoryLabel) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
    this.coinIcon = coinIcon;
    this.price = price;
    this.title = title;
    this.frame = frame;
    this.categoryImage = categoryImage;
    this.categoryLabel = categoryLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root has no layout params from a container until it
   * is added somewhere.
   */
  @NonNull
  public static CatalogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catalog_item, parent, false);
    // Needs a non-null parent when true, because addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor call and goes to the error lines below.
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // title is looked up after container, coinIcon and price, so if price and title are both
      // missing the message names price.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.category_image;
      ImageView categoryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.category_label;
      TextView categoryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryLabel == null) {
        break missingId;
      }

      return new CatalogItemBinding((LinearLayout) rootView, image, container, coinIcon, price, title, frame, categoryImage, categoryLabel);
    }
    // getResourceName yields a package:id/name string; for example, one ending in
    // :id/category_label when only that label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
