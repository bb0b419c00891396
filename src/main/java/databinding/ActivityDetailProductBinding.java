/*
 * Binds the activity_detail_product layout's eighteen named views to typed fields: the toolbar,
 * the content layout, the product's image, title, category name and icon, value and coin icon,
 * description, instructions, and the exchange info, icon, date, status and button. Both inflate
 * forms end in bind, which resolves the ids one at a time in the order the fields are declared and
 * returns a binding only when all eighteen exist; the first absent id ends the search and is
 * reported by name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binding for activity_detail_product.
 */
public final class ActivityDetailProductBinding {
  /**
   * Not among the eighteen lookups: bind takes it from the view passed in and casts it to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final TextView categoryName;

  /**
   * categoryIconLayout and exchangedCategoryIconLayout are FrameLayouts, and bind's casts require
   * the layout to declare them as such; declared as another type, bind throws ClassCastException
   * rather than reporting a missing view.
   */
  @NonNull
  public final FrameLayout categoryIconLayout;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView productValue;

  @NonNull
  public final ImageView coinIcon;

  /**
   * The fields are public final, so callers read and change each view directly but cannot replace
   * it with another.
   */
  @NonNull
  public final TextView productDescription;

  @NonNull
  public final LinearLayout instructionsLayout;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final LinearLayout exchangeInfoLayout;

  @NonNull
  public final FrameLayout exchangedCategoryIconLayout;

  @NonNull
  public final ImageView exchangedCategoryIcon;

  @NonNull
  public final TextView exchangeDate;

  @NonNull
  public final TextView exchangeStatus;

  /**
   * The one custom view class among the fields; its cast in bind needs the layout's
   * exchange_button to be a ButtonView.
   */
  @NonNull
  public final ButtonView exchangeButton;

  /**
   * Private: instances come only from bind, which supplies every argument after its lookups.
   */
  private ActivityDetailProductBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout contentLayout, @NonNull ImageView productImage, @NonNull TextView productTitle, @NonNull TextView categoryName, @NonNull FrameLayout categoryIconLayout, @NonNull ImageView categoryIcon, @NonNull TextView productValue, @NonNull ImageView coinIcon, @NonNull TextView productDescription, @NonNull LinearLayout instructionsLayout, @NonNull TextView instructions, @NonNull LinearLayout exchangeInfoLayout, @NonNull FrameLayout exchangedCategoryIconLayout, @NonNull ImageView exchangedCategoryIcon, @NonNull TextView exchangeDate, @NonNull TextView exchangeStatus, @NonNull ButtonView exchangeButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.productImage = productImage;
    this.productTitle = productTitle;
    this.categoryName = categoryName;
    this.categoryIconLayout = categoryIconLayout;
    this.categoryIcon = categoryIcon;
    this.productValue = productValue;
    this.coinIcon = coinIcon;
    this.productDescription = productDescription;
    this.instructionsLayout = instructionsLayout;
    this.instructions = instructions;
    this.exchangeInfoLayout = exchangeInfoLayout;
    this.exchangedCategoryIconLayout = exchangedCategoryIconLayout;
    this.exchangedCategoryIcon = exchangedCategoryIcon;
    this.exchangeDate = exchangeDate;
    this.exchangeStatus = exchangeStatus;
    this.exchangeButton = exchangeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same root as getRoot; this class is not a View, so the name overrides nothing.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root is detached, and its layout attributes are not
    // turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; with attachToParent true the root is added by hand, and a
    // null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_detail_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailProductBinding bind(@NonNull View rootView) {
    // Set before every lookup, so at the throw it still holds the id that failed.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw; falling through to the
    // return means all eighteen ids were found.
    missingId: {
      id = R.id.toolbar;
      // Lookups run in declaration order, toolbar first and exchange_button last.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.category_icon_layout;
      FrameLayout categoryIconLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoryIconLayout == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.product_value;
      TextView productValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productValue == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView productDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.instructions_layout;
      LinearLayout instructionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (instructionsLayout == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.exchange_info_layout;
      LinearLayout exchangeInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (exchangeInfoLayout == null) {
        break missingId;
      }

      id = R.id.exchanged_category_icon_layout;
      FrameLayout exchangedCategoryIconLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (exchangedCategoryIconLayout == null) {
        break missingId;
      }

      id = R.id.exchanged_category_icon;
      ImageView exchangedCategoryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (exchangedCategoryIcon == null) {
        break missingId;
      }

      id = R.id.exchange_date;
      TextView exchangeDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exchangeDate == null) {
        break missingId;
      }

      // Worked case: if exchange_status is missing, the sixteen lookups before it succeed, this
      // one breaks out, and exchange_button is never looked up; the message names exchange_status.
      id = R.id.exchange_status;
      TextView exchangeStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exchangeStatus == null) {
        break missingId;
      }

      id = R.id.exchange_button;
      ButtonView exchangeButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (exchangeButton == null) {
        break missingId;
      }

      // Every argument is non-null here, matching the @NonNull fields; the cast is the only check
      // made on the root itself.
      return new ActivityDetailProductBinding((LinearLayout) rootView, toolbar, contentLayout, productImage, productTitle, categoryName, categoryIconLayout, categoryIcon, productValue, coinIcon, productDescription, instructionsLayout, instructions, exchangeInfoLayout, exchangedCategoryIconLayout, exchangedCategoryIcon, exchangeDate, exchangeStatus, exchangeButton);
    }
    // Only the first missing id is reported even when several are absent, since the block stops at
    // the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
