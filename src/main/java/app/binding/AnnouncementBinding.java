/*
 * Wraps the announcement layout: a root LinearLayout with two TextViewCF views and two ImageViews.
 * The inflate overloads build the tree and pass it to bind. bind resolves date, text, avatar and
 * icon in that order, and builds the object only if all are present.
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
 * Binding for announcement.
 */
public final class AnnouncementBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * TextViewCF is a custom view class; the cast in bind requires the view under date to be one.
   */
  @NonNull
  public final TextViewCF date;

  @NonNull
  public final TextViewCF text;

  /**
   * avatar and icon are both plain ImageViews, so either can take any drawable or bitmap.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView icon;

  private AnnouncementBinding(@NonNull LinearLayout rootView, @NonNull TextViewCF date, @NonNull TextViewCF text, @NonNull ImageView avatar, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.date = date;
    this.text = text;
    this.avatar = avatar;
    this.icon = icon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same object as getRoot.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the root is added to parent through addView, so parent must not be
   * null. Otherwise parent serves only for layout params.
   */
  @NonNull
  public static AnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the failure message names the right view. For example, it is
    // R.id.avatar if date and text exist but avatar does not.
    int id;
    missingId: {
      id = R.id.date;
      TextViewCF date = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.text;
      TextViewCF text = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AnnouncementBinding((LinearLayout) rootView, date, text, avatar, icon);
    }
    // Converts the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
