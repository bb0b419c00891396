/*
 * Holds typed, final references into the item_document layout: an icon, a name label, and lock,
 * action, view and send images. Both inflate overloads create the tree and hand it to bind, which
 * is the single place the six child views are found; a root inflated elsewhere can go straight to
 * bind.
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
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Binding for item_document.
 */
public final class ItemDocumentBinding {
  /**
   * The root stays private and is reached through getRoot and getRootView, which return the same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextViewCF nameText;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final ImageView viewImage;

  @NonNull
  public final ImageView sendImage;

  private ItemDocumentBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage, @NonNull TextViewCF nameText, @NonNull ImageView lockImage, @NonNull ImageView actionImage, @NonNull ImageView viewImage, @NonNull ImageView sendImage) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.lockImage = lockImage;
    this.actionImage = actionImage;
    this.viewImage = viewImage;
    this.sendImage = sendImage;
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
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false gives the root parent's layout params without
    // joining it; the explicit addView then attaches it, so a true flag requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, icon_image first and send_image last, and the first null
    // leaves the block; if both lock_image and send_image were absent, the exception would name
    // only lock_image.
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextViewCF nameText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.lock_image;
      ImageView lockImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.action_image;
      ImageView actionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.view_image;
      ImageView viewImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      id = R.id.send_image;
      ImageView sendImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sendImage == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every child is found, so a root of another
      // type fails with ClassCastException rather than the missing-view message.
      return new ItemDocumentBinding((LinearLayout) rootView, iconImage, nameText, lockImage, actionImage, viewImage, sendImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
