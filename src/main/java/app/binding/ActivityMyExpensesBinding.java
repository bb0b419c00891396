/*
 * Wraps activity_my_expenses, whose root is a RelativeLayout. It holds a toolbar, a ProgressBar, a
 * SwipeRefreshLayout, a RecyclerView and a Material FloatingActionButton. The inflate overloads
 * end in bind, which looks up each id in that order. bind then builds the object or throws
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for activity_my_expenses.
 */
public final class ActivityMyExpensesBinding {
  /**
   * bind casts the root to RelativeLayout, so this class only fits a layout whose top view is a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progress;

  /**
   * Looked up by its own id like the RecyclerView. Both are searched from the root, so the result
   * does not depend on where one sits inside the other.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A Material FloatingActionButton; a view of another class under add_button fails the cast in
   * bind.
   */
  @NonNull
  public final FloatingActionButton addButton;

  private ActivityMyExpensesBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull ProgressBar progress, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull FloatingActionButton addButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progress = progress;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.addButton = addButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same RelativeLayout as getRoot.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityMyExpensesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated without attaching and added with addView only when attachToParent is
   * true; a null parent then throws NullPointerException.
   */
  @NonNull
  public static ActivityMyExpensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_expenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyExpensesBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it is the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.add_button;
      FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // All five views were found; the root cast is the last step that can fail, with
      // ClassCastException.
      return new ActivityMyExpensesBinding((RelativeLayout) rootView, toolbar, progress, swipeRefresh, recyclerView, addButton);
    }
    // For example, a layout without swipe_refresh leads to a message ending in the resource name
    // of swipe_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
