/*
 * Wraps the balance_item layout: a LinearLayout root and eight required children, one of them kept
 * only as a plain View. Both inflate overloads create the tree from the layout resource and pass
 * it to bind. bind finds each child by id and stops at the first missing one; otherwise it hands
 * all of them to the private constructor.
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
 * Binding for balance_item.
 */
public final class BalanceItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so any view class with id balance_holder satisfies bind, and callers get only
   * the View API without a cast.
   */
  @NonNull
  public final View balanceHolder;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView dateText;

  /**
   * Arguments are positional; four share the TextView type and two the ImageView type, so swapping
   * any of them compiles but binds the wrong view.
   */
  private BalanceItemBinding(@NonNull LinearLayout rootView, @NonNull View balanceHolder, @NonNull LinearLayout container, @NonNull ImageView coinIcon, @NonNull TextView amountText, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView statusText, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.balanceHolder = balanceHolder;
    this.container = container;
    this.coinIcon = coinIcon;
    this.amountText = amountText;
    this.image = image;
    this.title = title;
    this.statusText = statusText;
    this.dateText = dateText;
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
  public static BalanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's LayoutParams from it without attaching;
    // with attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.balance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order fixes which id is reported. With image and date_text both absent, the break at
    // image leaves id on R.id.image, so the message names image and date_text is never looked up.
    missingId: {
      id = R.id.balance_holder;
      // No cast is needed for a plain View, so this lookup fails only when the id is absent.
      View balanceHolder = ViewBindings.findChildViewById(rootView, id);
      if (balanceHolder == null) {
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

      id = R.id.amount_text;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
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

      id = R.id.status_text;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      return new BalanceItemBinding((LinearLayout) rootView, balanceHolder, container, coinIcon, amountText, image, title, statusText, dateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
