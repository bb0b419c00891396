/*
 * Holds the four views of the item_media layout, a date label, thumbnail, play icon and title
 * label, so callers need no findViewById or casts of their own. inflate creates the layout and
 * forwards the root to bind, which fails on the first missing ID before any binding is
 * constructed.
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
 * Binding for item_media.
 */
public final class ItemMediaBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * date and titleView use the custom TextViewCF class, and bind casts to it, so the layout must
   * declare that class or a subclass for these IDs.
   */
  @NonNull
  public final TextViewCF date;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextViewCF titleView;

  private ItemMediaBinding(@NonNull LinearLayout rootView, @NonNull TextViewCF date, @NonNull ImageView thumbnail, @NonNull ImageView playIcon, @NonNull TextViewCF titleView) {
    this.rootView = rootView;
    this.date = date;
    this.thumbnail = thumbnail;
    this.playIcon = playIcon;
    this.titleView = titleView;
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
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root parent's layout params; the later
    // addView attaches it only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date;
      TextViewCF date = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      // title_view is looked up last, so it is reported only when date, thumbnail and play_icon
      // were all found.
      id = R.id.title_view;
      TextViewCF titleView = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemMediaBinding((LinearLayout) rootView, date, thumbnail, playIcon, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
