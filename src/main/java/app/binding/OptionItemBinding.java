/*
 * Holds typed references to the twelve views of the option_item layout and to its LinearLayout
 * root, so callers can reach them without repeated lookups. Callers either use one of the two
 * inflate methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * looks up every id in a fixed order and builds the instance only when all of them are found. The
 * first absent id ends the search and is reported by name in a NullPointerException. The fields
 * are final, so a binding stays tied to the view tree it was built from.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for option_item.
 */
public final class OptionItemBinding {
  /**
   * Root of the inflated tree, kept private and handed out only through getRoot and getRootView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView optionCount;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout attributesLayout;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final ImageView optionImage;

  @NonNull
  public final TextView optionText;

  @NonNull
  public final ImageView dragHandle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private OptionItemBinding(@NonNull LinearLayout rootView, @NonNull CardView imageCard, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView optionCount, @NonNull TextView price, @NonNull TextView description, @NonNull LinearLayout attributesLayout, @NonNull ImageView selectedIcon, @NonNull ImageView optionIcon, @NonNull ImageView optionImage, @NonNull TextView optionText, @NonNull ImageView dragHandle) {
    this.rootView = rootView;
    this.imageCard = imageCard;
    this.image = image;
    this.title = title;
    this.optionCount = optionCount;
    this.price = price;
    this.description = description;
    this.attributesLayout = attributesLayout;
    this.selectedIcon = selectedIcon;
    this.optionIcon = optionIcon;
    this.optionImage = optionImage;
    this.optionText = optionText;
    this.dragHandle = dragHandle;
  }

  /**
   * Returns the same root view that bind received, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it is dereferenced
   * to add the view.
   */
  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attachToRoot true it would return the
    // parent instead of the new root, and bind needs the root. Parent is still passed so the root
    // gets layout params that fit it.
    View root = inflater.inflate(R.layout.option_item, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same tree as letting the inflater attach,
      // while root stays the inflated view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with a ClassCastException if rootView is not a LinearLayout or a found view is not of
   * the expected class.
   */
  @NonNull
  public static OptionItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the view that was not
    // found.
    int id;
    // Each break leaves this block with id still set to the failed lookup; a full pass returns
    // from inside the block and skips the throw.
    missingId: {
      id = R.id.image_card;
      CardView imageCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.option_count;
      TextView optionCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionCount == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.attributes_layout;
      LinearLayout attributesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (attributesLayout == null) {
        break missingId;
      }

      id = R.id.selected_icon;
      ImageView selectedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.option_icon;
      ImageView optionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      id = R.id.option_image;
      ImageView optionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (optionImage == null) {
        break missingId;
      }

      id = R.id.option_text;
      TextView optionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      ImageView dragHandle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new OptionItemBinding((LinearLayout) rootView, imageCard, image, title, optionCount, price, description, attributesLayout, selectedIcon, optionIcon, optionImage, optionText, dragHandle);
    }
    // For example, if image_card is found but image is not, id is R.id.image here and the message
    // carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
