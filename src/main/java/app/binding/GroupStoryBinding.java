/*
 * Wraps the group_story layout, a LinearLayout root with a CircleImageView avatar, a TextViewCF
 * title and an ImageView icon. inflate produces the view tree and passes it to bind. bind finds
 * the three children by id and constructs the holder only when all of them are present; otherwise
 * it throws, naming the first missing id.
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
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed references to the views of layout group_story that its callers use.
 */
public final class GroupStoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextViewCF title;

  @NonNull
  public final ImageView icon;

  private GroupStoryBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar, @NonNull TextViewCF title, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.title = title;
    this.icon = icon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No casts are written because findChildViewById returns a generic type. A view found under one
   * of these ids but of another class fails with ClassCastException at the assignment.
   */
  @NonNull
  public static GroupStoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCF title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new GroupStoryBinding((LinearLayout) rootView, avatar, title, icon);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
