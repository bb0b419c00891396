/*
 * Wraps the card_layout layout, which has a RelativeLayout root, and exposes nine child views plus
 * the root itself as cardRoot. inflate builds the tree detached and hands the root to bind. bind
 * resolves each child by id in order: card, container, date, info container, item name, name,
 * image, user image, shadow. It returns the binding only if every one is found. Otherwise it
 * throws a NullPointerException naming the first id it failed to find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CardLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not the root: this RelativeLayout is found inside the tree by the id card, unlike cardRoot.
   */
  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final TextView cardDate;

  @NonNull
  public final LinearLayout cardInfoContainer;

  @NonNull
  public final TextView cardItemName;

  /**
   * The same object as rootView and getRoot's result, taken from the cast in bind rather than from
   * an id lookup.
   */
  @NonNull
  public final RelativeLayout cardRoot;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final ImageView imageCard;

  /**
   * Declared as CircleImageView, so the view with id image_user must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView imageUser;

  @NonNull
  public final FrameLayout shadow;

  /**
   * Private; only bind calls it, passing the root twice, as rootView and as cardRoot.
   */
  private CardLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout card,
      @NonNull CardView cardContainer, @NonNull TextView cardDate,
      @NonNull LinearLayout cardInfoContainer, @NonNull TextView cardItemName,
      @NonNull RelativeLayout cardRoot, @NonNull TextView cardName, @NonNull ImageView imageCard,
      @NonNull CircleImageView imageUser, @NonNull FrameLayout shadow) {
    this.rootView = rootView;
    this.card = card;
    this.cardContainer = cardContainer;
    this.cardDate = cardDate;
    this.cardInfoContainer = cardInfoContainer;
    this.cardItemName = cardItemName;
    this.cardRoot = cardRoot;
    this.cardName = cardName;
    this.imageCard = imageCard;
    this.imageUser = imageUser;
    this.shadow = shadow;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card root, not the parent; the parent
    // still supplies LayoutParams, and addView attaches the root only when asked.
    View root = inflater.inflate(R.layout.card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so after a break the error path reports the exact view that
    // was missing; later ids in the order are never checked.
    missingId: {
      id = R.id.card;
      RelativeLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.card_date;
      TextView cardDate = ViewBindings.findChildViewById(rootView, id);
      if (cardDate == null) {
        break missingId;
      }

      id = R.id.card_info_container;
      LinearLayout cardInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoContainer == null) {
        break missingId;
      }

      id = R.id.card_item_name;
      TextView cardItemName = ViewBindings.findChildViewById(rootView, id);
      if (cardItemName == null) {
        break missingId;
      }

      // Filled from the root with no lookup; if the root is not a RelativeLayout, the cast throws
      // ClassCastException before card_name is checked.
      RelativeLayout cardRoot = (RelativeLayout) rootView;

      id = R.id.card_name;
      TextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.image_card;
      ImageView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.image_user;
      CircleImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.shadow;
      FrameLayout shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // All ten lookups have passed here, so the constructor receives only non-null views.
      return new CardLayoutBinding((RelativeLayout) rootView, card, cardContainer, cardDate,
          cardInfoContainer, cardItemName, cardRoot, cardName, imageCard, imageUser, shadow);
    }
    // getResourceName gives the entry name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
