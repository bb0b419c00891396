/*
 * Wraps the content_grouper_ywiki layout, whose LinearLayout root holds a SwipeRefreshLayout, a
 * RecyclerView and a ContentLoadingProgressBar exposed as emptyView. Callers inflate through
 * either overload or bind an existing view. bind locates the three children in that order and
 * fails on the first one absent. getRoot is the only getter for the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Typed references to the views of layout content_grouper_ywiki.
 */
public final class ContentGrouperYwikiBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The lookup requires a ContentLoadingProgressBar, or a subclass, under empty_view.
   */
  @NonNull
  public final ContentLoadingProgressBar emptyView;

  private ContentGrouperYwikiBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerView, @NonNull ContentLoadingProgressBar emptyView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentGrouperYwikiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentGrouperYwikiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_grouper_ywiki, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentGrouperYwikiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.swipe_refresh_layout;
      // The generic findChildViewById infers its target type from the assignment, so a view of the
      // wrong class raises ClassCastException here rather than giving a null result.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ContentLoadingProgressBar emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // All three children were found, so the cast of the root to LinearLayout is the last check.
      return new ContentGrouperYwikiBinding((LinearLayout) rootView, swipeRefreshLayout, recyclerView, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
