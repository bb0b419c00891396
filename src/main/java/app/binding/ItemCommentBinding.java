/*
 * Wraps an inflated item_comment tree and holds typed references to its comment row and its nested
 * content block, which gets its own CommentContentBinding. Both inflate overloads end in bind,
 * which looks up each required child once and throws if any is absent, so every field of a built
 * instance is filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for item_comment.
 */
public final class ItemCommentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final CommentContentBinding content;

  private ItemCommentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout commentLayout, @NonNull CommentContentBinding content) {
    this.rootView = rootView;
    this.commentLayout = commentLayout;
    this.content = content;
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
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params and returns the
    // new root itself rather than parent; attaching is done explicitly, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view the labeled block is left early while id still holds the ID that failed,
    // so the message names it, for example ending in id/content when only that lookup returns
    // null.
    missingId: {
      id = R.id.comment_layout;
      LinearLayout commentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.content;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      CommentContentBinding content = CommentContentBinding.bind(contentView);

      return new ItemCommentBinding((LinearLayout) rootView, commentLayout, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
