/*
 * Binds the award_dialog layout: eight children under a LinearLayout root. They include a close
 * image, header and title texts, further images, and a container with a coin icon and coin text.
 * Each inflate overload inflates without attaching, optionally adds the root to the parent, and
 * passes the root to bind. bind resolves the eight ids in a fixed order and throws on the first
 * absent one, so a binding exists only when every field is non-null.
 */
package databinding;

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
 * Binds the views of the layout {@code award_dialog}: the award dialog: the award image and title with the coins it gives.
 */
public final class AwardDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The close control is an ImageView, not a Button, and the binding sets no click behaviour on
   * it.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView celebration;

  @NonNull
  public final ImageView awardImage;

  @NonNull
  public final TextView awardTitle;

  /**
   * Held alongside coinIcon and coinsText. All three are looked up independently from the root,
   * not through one another.
   */
  @NonNull
  public final LinearLayout coinsContainer;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView coinsText;

  private AwardDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView header, @NonNull ImageView celebration, @NonNull ImageView awardImage, @NonNull TextView awardTitle, @NonNull LinearLayout coinsContainer, @NonNull ImageView coinIcon, @NonNull TextView coinsText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.header = header;
    this.celebration = celebration;
    this.awardImage = awardImage;
    this.awardTitle = awardTitle;
    this.coinsContainer = coinsContainer;
    this.coinIcon = coinIcon;
    this.coinsText = coinsText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent. A true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.award_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static AwardDialogBinding bind(@NonNull View rootView) {
    int id;
    // With eight lookups the reported id depends on order. If celebration and coin_icon are both
    // missing, id is R.id.celebration at the break and only that name reaches the message.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.celebration;
      ImageView celebration = ViewBindings.findChildViewById(rootView, id);
      if (celebration == null) {
        break missingId;
      }

      id = R.id.award_image;
      ImageView awardImage = ViewBindings.findChildViewById(rootView, id);
      if (awardImage == null) {
        break missingId;
      }

      id = R.id.award_title;
      TextView awardTitle = ViewBindings.findChildViewById(rootView, id);
      if (awardTitle == null) {
        break missingId;
      }

      id = R.id.coins_container;
      // Typed lookup: a view of another class under coins_container throws ClassCastException
      // rather than breaking out.
      LinearLayout coinsContainer = ViewBindings.findChildViewById(rootView, id);
      if (coinsContainer == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.coins_text;
      TextView coinsText = ViewBindings.findChildViewById(rootView, id);
      if (coinsText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root must also be a LinearLayout for
      // this cast to pass.
      return new AwardDialogBinding((LinearLayout) rootView, closeButton, header, celebration, awardImage, awardTitle, coinsContainer, coinIcon, coinsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
