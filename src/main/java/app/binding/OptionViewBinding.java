/*
 * Wraps the option_view layout in typed final fields: a RelativeLayout root with an option image,
 * an option text and a check image. Both inflate methods end in bind, which looks up the three ids
 * in order. If one cannot be found, bind throws a NullPointerException naming the first missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for option_view.
 */
public final class OptionViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView optionImage;

  @NonNull
  public final TextView optionText;

  @NonNull
  public final ImageView checkImage;

  /**
   * Only bind calls this, and only after every view has been found.
   */
  private OptionViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView optionImage, @NonNull TextView optionText, @NonNull ImageView checkImage) {
    this.rootView = rootView;
    this.optionImage = optionImage;
    this.optionText = optionText;
    this.checkImage = checkImage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static OptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so that bind receives the inflated root rather than the
    // parent. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.option_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionViewBinding bind(@NonNull View rootView) {
    int id;
    // A break here keeps id set to the failed lookup, for the error message after the block.
    missingId: {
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

      id = R.id.check_image;
      ImageView checkImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      // The root cast fails with a ClassCastException if the layout's top view is not a
      // RelativeLayout.
      return new OptionViewBinding((RelativeLayout) rootView, optionImage, optionText, checkImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
