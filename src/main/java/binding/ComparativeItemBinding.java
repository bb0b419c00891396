/*
 * Gives typed access to the comparative_item layout. Its LinearLayout root holds a RelativeLayout
 * card, avatar and availability ImageViews, an initials FrameLayout with its TextView, an admin
 * badge ImageView, a view typed only as View, and a days LinearLayout. inflate builds the tree and
 * passes it to bind, which resolves the eight children in a fixed order. bind constructs an
 * instance only when all are found; otherwise it throws a NullPointerException naming the first
 * absent identifier. getRoot and getRootView return the same root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for comparative_item.
 */
public final class ComparativeItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView availabilityImage;

  @NonNull
  public final FrameLayout initialsLayout;

  @NonNull
  public final TextView initialsText;

  @NonNull
  public final ImageView adminBadge;

  /**
   * Typed as plain View, so any view class under disabled_view is accepted and no cast can fail
   * for it.
   */
  @NonNull
  public final View disabledView;

  @NonNull
  public final LinearLayout daysLayout;

  private ComparativeItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout cardLayout, @NonNull ImageView avatarImage, @NonNull ImageView availabilityImage, @NonNull FrameLayout initialsLayout, @NonNull TextView initialsText, @NonNull ImageView adminBadge, @NonNull View disabledView, @NonNull LinearLayout daysLayout) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.avatarImage = avatarImage;
    this.availabilityImage = availabilityImage;
    this.initialsLayout = initialsLayout;
    this.initialsText = initialsText;
    this.adminBadge = adminBadge;
    this.disabledView = disabledView;
    this.daysLayout = daysLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot; View.getRootView's upward search does not apply here.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ComparativeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComparativeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the comparative_item layout itself. addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.comparative_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComparativeItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the identifier of the lookup in progress, so after a break the code below reports
    // it. If, say, both avatar_image and admin_badge are absent, only avatar_image is named,
    // because it is checked first.
    missingId: {
      id = R.id.card_layout;
      RelativeLayout cardLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.availability_image;
      ImageView availabilityImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (availabilityImage == null) {
        break missingId;
      }

      id = R.id.initials_layout;
      FrameLayout initialsLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (initialsLayout == null) {
        break missingId;
      }

      id = R.id.initials_text;
      // A view under initials_text that is not a TextView throws ClassCastException instead of the
      // NullPointerException for an absent view.
      TextView initialsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (initialsText == null) {
        break missingId;
      }

      id = R.id.admin_badge;
      ImageView adminBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adminBadge == null) {
        break missingId;
      }

      id = R.id.disabled_view;
      View disabledView = ViewBindings.findChildViewById(rootView, id);
      if (disabledView == null) {
        break missingId;
      }

      id = R.id.days_layout;
      LinearLayout daysLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (daysLayout == null) {
        break missingId;
      }

      return new ComparativeItemBinding((LinearLayout) rootView, cardLayout, avatarImage, availabilityImage, initialsLayout, initialsText, adminBadge, disabledView, daysLayout);
    }
    // getResourceName converts the integer identifier back into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
