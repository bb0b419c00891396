/*
 * Binds a popup row layout: a LinearLayout root with a check image, a divider, a plain logo, a
 * circular logo and a title. The one inflate method takes a parent for layout params and an attach
 * flag, then delegates to bind. bind requires all five ids to be present; neither logo view is
 * optional.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;
import com.valtevel.brasarex.customviews.TextViewCF;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PopupWindowBinding {
  private final LinearLayout rootView;

  public final ImageView check;

  /**
   * Stored as a plain View, so bind applies no cast to it and any view type with the divider id is
   * accepted.
   */
  public final View divider;

  public final ImageView logo;

  public final CircleImageView logoCircle;

  public final TextViewCF title;

  private PopupWindowBinding(LinearLayout rootView, ImageView check,
      View divider, ImageView logo, CircleImageView logoCircle,
      TextViewCF title) {
    this.rootView = rootView;
    this.check = check;
    this.divider = divider;
    this.logo = logo;
    this.logoCircle = logoCircle;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PopupWindowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, the parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PopupWindowBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.check;
      ImageView check = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // logo and logo_circle are separate ids with separate types, and bind succeeds only if both
      // exist in the layout.
      id = R.id.logo_circle;
      CircleImageView logoCircle = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoCircle == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCF title = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PopupWindowBinding((LinearLayout) rootView, check, divider, logo, logoCircle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
