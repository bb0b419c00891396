/*
 * Binds a single destination row, a LinearLayout holding a circular logo, a next indicator image
 * and a title. The only inflate here takes a parent and an attach flag, passes the parent to the
 * inflater for layout params only, and adds the row to it when requested. bind then resolves logo,
 * next and title in that order and throws on the first absent id.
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

public final class DestinationItemBinding {
  private final LinearLayout rootView;

  public final CircleImageView logo;

  public final ImageView next;

  public final TextViewCF title;

  private DestinationItemBinding(LinearLayout rootView, CircleImageView logo,
      ImageView next, TextViewCF title) {
    this.rootView = rootView;
    this.logo = logo;
    this.next = next;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DestinationItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the row itself; if the parent were returned
    // instead, the LinearLayout cast in bind would fail or wrap the wrong view.
    View root = inflater.inflate(R.layout.destination_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a row that already exists, so a caller holding an inflated destination_item
   * view can bind it without inflating again.
   */
  public static DestinationItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.logo;
      CircleImageView logo = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCF title = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DestinationItemBinding((LinearLayout) rootView, logo, next, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
