/*
 * Binds the group_evaluations layout, exposing a more-info image and a title text under a
 * RelativeLayout root. inflate hands the new view to bind, which finds both children or throws
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

import androidx.viewbinding.ViewBindings;

public final class GroupEvaluationsViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView moreInfo;

  @NonNull
  public final TextViewCF title;

  private GroupEvaluationsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView moreInfo, @NonNull TextViewCF title) {
    this.rootView = rootView;
    this.moreInfo = moreInfo;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates without attaching so the returned view is the layout's own root, then adds it to
   * parent only when asked; a null parent with attachToParent true fails in addView.
   */
  @NonNull
  public static GroupEvaluationsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_evaluations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEvaluationsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // more_info is checked first, so when both ids are absent the error names more_info.
      id = R.id.more_info;
      ImageView moreInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCF title = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting assumes the root element is a RelativeLayout.
      return new GroupEvaluationsViewBinding((RelativeLayout) rootView, moreInfo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
