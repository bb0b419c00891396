/*
 * Wraps the award_item layout with a LinearLayout root and four required children, three text
 * views and one image view. inflate creates the tree and forwards it to bind. bind can also be
 * called on a tree inflated elsewhere, and it constructs the binding only after every child is
 * found.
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
 * Binding for award_item.
 */
public final class AwardItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView imageView;

  private AwardItemBinding(@NonNull LinearLayout rootView, @NonNull TextView headerView, @NonNull TextView bodyView, @NonNull TextView titleView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.bodyView = bodyView;
    this.titleView = titleView;
    this.imageView = imageView;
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
  public static AwardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.award_item, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_view;
      TextView headerView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.body_view;
      TextView bodyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.image_view;
      // No cast is written here: findChildViewById is generic, so its type is inferred from the
      // ImageView variable, and a mismatch still fails with ClassCastException at this assignment.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new AwardItemBinding((LinearLayout) rootView, headerView, bodyView, titleView, imageView);
    }
    // Reached only through a break. id then holds the first missing id in the order header_view,
    // body_view, title_view, image_view, and getResourceName turns it into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
