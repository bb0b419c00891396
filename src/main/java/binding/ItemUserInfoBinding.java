/*
 * Binds the item_user_info layout: under a LinearLayout root, an icon ImageView, an info
 * TextViewCF, attachment and visibility ImageViews, and a verified-badge TextView. inflate builds
 * the view tree and passes it to bind. bind resolves the five ids in that order and throws
 * NullPointerException on the first one missing, so every public field of a constructed binding is
 * non-null. getRoot and getRootView return the same root.
 */
package binding;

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
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Binding for item_user_info.
 */
public final class ItemUserInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewCF infoText;

  @NonNull
  public final ImageView attachmentIcon;

  @NonNull
  public final ImageView visibilityIcon;

  @NonNull
  public final TextView verifiedBadge;

  private ItemUserInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextViewCF infoText, @NonNull ImageView attachmentIcon, @NonNull ImageView visibilityIcon, @NonNull TextView verifiedBadge) {
    this.rootView = rootView;
    this.icon = icon;
    this.infoText = infoText;
    this.attachmentIcon = attachmentIcon;
    this.visibilityIcon = visibilityIcon;
    this.verifiedBadge = verifiedBadge;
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
  public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout params from parent but defers attaching
    // to the addView below. Passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Since id is reassigned before each lookup, the exception always names the view that broke
    // out. For example, with icon and info_text present but attachment_icon absent, the message
    // names attachment_icon, and visibility_icon is never searched.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextViewCF infoText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.attachment_icon;
      ImageView attachmentIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (attachmentIcon == null) {
        break missingId;
      }

      id = R.id.visibility_icon;
      ImageView visibilityIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (visibilityIcon == null) {
        break missingId;
      }

      id = R.id.verified_badge;
      // verifiedBadge is a plain TextView while infoText is a TextViewCF. Each cast is checked, so
      // swapping these types in the layout throws ClassCastException.
      TextView verifiedBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifiedBadge == null) {
        break missingId;
      }

      return new ItemUserInfoBinding((LinearLayout) rootView, icon, infoText, attachmentIcon, visibilityIcon, verifiedBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
