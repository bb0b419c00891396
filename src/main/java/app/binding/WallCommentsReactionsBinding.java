/*
 * Wraps the inflated wall_comments_reactions layout as typed fields over a LinearLayout root: a
 * CountReactionView, three TextViewCF views (title, empty, more) and a ProgressBar. inflate builds
 * the view from the layout and hands it to bind, and bind can also be called on a view inflated
 * elsewhere. bind checks all five children before constructing anything, so every field of a
 * returned binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.CountReactionView;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Binding for wall_comments_reactions.
 */
public final class WallCommentsReactionsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountReactionView reactionsView;

  @NonNull
  public final TextViewCF titleView;

  @NonNull
  public final TextViewCF emptyView;

  @NonNull
  public final TextViewCF moreView;

  @NonNull
  public final ProgressBar loadingBar;

  private WallCommentsReactionsBinding(@NonNull LinearLayout rootView, @NonNull CountReactionView reactionsView, @NonNull TextViewCF titleView, @NonNull TextViewCF emptyView, @NonNull TextViewCF moreView, @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.reactionsView = reactionsView;
    this.titleView = titleView;
    this.emptyView = emptyView;
    this.moreView = moreView;
    this.loadingBar = loadingBar;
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
  public static WallCommentsReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallCommentsReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters here. The view is added afterwards by addView
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wall_comments_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallCommentsReactionsBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in a fixed order (reactions_view, title_view, empty_view, more_view,
    // loading_bar), each writing id first. If, say, empty_view is absent, the break happens with
    // id equal to R.id.empty_view, and the later two lookups never run.
    missingId: {
      id = R.id.reactions_view;
      CountReactionView reactionsView = (CountReactionView) ViewBindings.findChildViewById(rootView, id);
      if (reactionsView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextViewCF titleView = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextViewCF emptyView = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.more_view;
      TextViewCF moreView = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      return new WallCommentsReactionsBinding((LinearLayout) rootView, reactionsView, titleView, emptyView, moreView, loadingBar);
    }
    // getResourceName turns the numeric id into its resource name for the message; it throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
