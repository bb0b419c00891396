/*
 * Wraps the banner layout, whose content child is itself bound as a BannerContentBinding,
 * alongside a required secondary image. bind finds the content view, delegates it to
 * BannerContentBinding.bind, then looks up the image. A failure can therefore come from either
 * layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for banner.
 */
public final class BannerBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the content child; its getRoot() is that child view.
   */
  @NonNull
  public final BannerContentBinding content;

  @NonNull
  public final ImageView secondaryImage;

  private BannerBinding(@NonNull LinearLayout rootView, @NonNull BannerContentBinding content, @NonNull ImageView secondaryImage) {
    this.rootView = rootView;
    this.content = content;
    this.secondaryImage = secondaryImage;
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
  public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // The nested bind runs its own lookups and throws its own NullPointerException naming an id
      // from banner_content, so a missing view inside content is reported before secondary_image
      // is checked. The content view must also be a LinearLayout for that bind's cast.
      BannerContentBinding content = BannerContentBinding.bind(contentView);

      id = R.id.secondary_image;
      ImageView secondaryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      return new BannerBinding((LinearLayout) rootView, content, secondaryImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
