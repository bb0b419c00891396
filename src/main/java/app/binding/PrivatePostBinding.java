/*
 * Binds the private_post layout: a toolbar and two views held only as plain View, under a
 * LinearLayout root. The inflate methods inflate the layout and then call bind. bind finds the
 * three ids in order and builds the instance only if all are present; otherwise it throws a
 * NullPointerException naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for private_post.
 */
public final class PrivatePostBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View addPostsFragment;

  @NonNull
  public final View fragmentContainer;

  /**
   * Used only by bind, once all three views are found.
   */
  private PrivatePostBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull View addPostsFragment, @NonNull View fragmentContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.addPostsFragment = addPostsFragment;
    this.fragmentContainer = fragmentContainer;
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
  public static PrivatePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below, so bind gets the root itself and not the parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.private_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivatePostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      // A view of another class under the toolbar id makes this cast throw a ClassCastException.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.add_posts_fragment;
      // No cast is applied here, so this step fails only if the view is absent.
      View addPostsFragment = ViewBindings.findChildViewById(rootView, id);
      if (addPostsFragment == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      View fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new PrivatePostBinding((LinearLayout) rootView, toolbar, addPostsFragment, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
